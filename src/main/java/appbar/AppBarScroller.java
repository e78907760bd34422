package appbar;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/** An app bar behavior that runs its own fling frames with [scroller]. */
public class AppBarScroller extends AppBarLayout.Behavior {
    public OverScroller scroller;

    public void setHeaderOffset(CoordinatorLayout parent, View header, int offset) {
        setTopAndBottomOffset(offset);
    }

    /** After a fling the bar is shown lifted while any part of it is scrolled away. */
    public void onFlingFinished(CoordinatorLayout parent, AppBarLayout appBarLayout) {
        if (appBarLayout.isLiftOnScroll()) {
            appBarLayout.setLifted(getTopAndBottomOffset() < 0);
        }
    }
}
