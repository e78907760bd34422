package com.garlalio.android.expensoor.activities;

import android.view.View;
import android.view.ViewGroup;

/** The toolbar of a gen-B screen, as its fragments drive it. */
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
}
