package app.main;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the shadow under the app bar while the content is scrolled under it.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final BaseToolbarActivity activity;

    public AppBarOffsetListener(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset != 0) {
            activity.setAppBarShadow(appBarLayout, false);
        }
    }
}
