package androidx.fragment.app;

import android.view.ViewGroup;

/**
 * A fragment pager adapter under the short names its subclasses use: c the page count, l the page
 * fragment, e the title, d the position of a page object, a the removal of a page.
 */
public abstract class q1_2 extends FragmentPagerAdapter {
    public q1_2(FragmentManager manager) {
        super(manager);
    }

    public abstract int c();

    public abstract Fragment l(int position);

    public CharSequence e(int position) {
        return null;
    }

    public int d(Object object) {
        return POSITION_UNCHANGED;
    }

    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Fragment getItem(int position) {
        return l(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return e(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return d(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }
}
