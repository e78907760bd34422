package com.garlalio.android.expensoor.activities;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

/** The toolbar of an older screen, as its fragments drive it. */
public interface ToolbarActivity {
    void setToolbarTitle(String title);

    /** Title and colours; the status bar colour is used only with transparentStatusBar. */
    void setToolbarTitleAndColor(String title, int toolbarColor, int statusBarColor, boolean transparentStatusBar);

    void setTitleTextColor(int color);

    void setToolbarSubTextViewColor(int viewId, int color);

    void setToolbarDrawerIconColor(int color);

    void setToolbarNavIcon(int drawableRes, int colorRes);

    void setToolbarNavIconClickListener(View.OnClickListener listener);

    int getToolbarColor();

    ViewGroup getAppToolbarLayout();

    void addAdditionalView(View view);

    /** Tints the menu's loader spinner; returns its provider, or null when the menu has none. */
    com.garlalio.android.expensoor.LoaderActionProvider setLoaderItemColor(Context context, Menu menu, int colorRes);
}
