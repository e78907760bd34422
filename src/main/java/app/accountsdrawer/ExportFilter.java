package app.accountsdrawer;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

/**
 * Kind 0: moves the pager of a drawer header by each step of the animated value, the spring back
 * at the end of a fake drag.
 */
public final class ExportFilter implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final BaseDrawerPagerFragment fragment;
    public final ViewPager pager;
    private int last;

    public ExportFilter(int kind, BaseDrawerPagerFragment fragment, ViewPager pager) {
        this.kind = kind;
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (pager.isFakeDragging()) {
            pager.fakeDragBy(value - last);
        }
        last = value;
    }
}
