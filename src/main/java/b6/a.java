package b6;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** PagerAdapter under its machine-made member names. */
public abstract class a extends PagerAdapter {
    public abstract int c();

    public abstract boolean g(View view, Object obj);

    public abstract Object f(ViewPager viewPager, int position);

    public abstract void a(ViewGroup viewGroup, int position, Object obj);

    public int d(Object obj) {
        return super.getItemPosition(obj);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return g(view, obj);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return f((ViewPager) container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
        a(container, position, obj);
    }

    @Override
    public int getItemPosition(@NonNull Object obj) {
        return d(obj);
    }
}
