package com.garlalio.android.expensoor.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garlalio.android.expensoor.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A gen-B screen with the app's toolbar (the layout of app.main.BaseToolbarActivity): screens
 * inflate their content into mainContent.
 */
public abstract class BaseToolbarActivity extends BaseActivity implements ToolbarActivity {

    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected View mainContent;
    private int toolbarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_with_toolbar);
        appBarLayout = findViewById(R.id.toolbarLayout);
        toolbar = findViewById(R.id.toolbar);
        mainContent = findViewById(R.id.mainContent);
        setSupportActionBar(toolbar);
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setToolbarTitleAndColor(String title, int toolbarColor, int statusBarColor, boolean transparentStatusBar) {
        setToolbarTitle(title);
        setToolbarBackgroundColor(toolbarColor);
        if (transparentStatusBar) {
            setStatusBarColor(statusBarColor);
        }
    }

    public void setToolbarBackgroundColor(int color) {
        toolbarColor = color;
        appBarLayout.setBackgroundColor(color);
    }

    /** The bar takes the floating colour while content scrolls under it, else the static one. */
    public void setToolbarBackgroundColor(int floatingColor, int staticColor, boolean animate) {
        setToolbarBackgroundColor(staticColor);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) ->
                layout.setBackground(new ColorDrawable(offset == 0 ? staticColor : floatingColor)));
    }

    @Override
    public int getToolbarColor() {
        return toolbarColor;
    }

    @Override
    public void setTitleTextColor(int color) {
        toolbar.setTitleTextColor(color);
    }

    @Override
    public void setToolbarSubTextViewColor(int viewId, int color) {
        View view = appBarLayout.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /** Tints the navigation (drawer) button. */
    @Override
    public void setToolbarDrawerIconColor(int color) {
        Drawable icon = toolbar.getNavigationIcon();
        if (icon != null) {
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setToolbarNavIcon(int drawableRes, int colorRes) {
        Drawable drawable = getDrawable(drawableRes);
        if (drawable != null) {
            drawable.mutate().setColorFilter(getColor(colorRes), PorterDuff.Mode.SRC_IN);
        }
        toolbar.setNavigationIcon(drawable);
    }

    @Override
    public void setToolbarNavIconClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    /** The toolbar's buttons get the selectable background. */
    public void setToolbarMenuItemsBackgroundSelector() {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                TypedValue value = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
                child.setBackgroundResource(value.resourceId);
            }
        }
    }

    @Override
    public ViewGroup getAppToolbarLayout() {
        return appBarLayout;
    }

    @Override
    public void addAdditionalView(View view) {
        appBarLayout.addView(view);
    }
}
