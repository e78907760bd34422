/*
 * Base for older screens with a toolbar. onCreate inflates the layout and binds the app bar,
 * toolbar and content frame, then installs the toolbar as the action bar. Every other method uses
 * those fields, so none may run before super.onCreate. Background colour is either a single
 * colour, or a pair switched by an offset listener. At most one such listener is kept, and the
 * plain setter removes it.
 */
package com.garlalio.android.expensoor.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.garlalio.android.expensoor.LoaderActionProvider;
import com.garlalio.android.expensoor.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * An older screen with the app's toolbar (the layout of app.main.BaseToolbarActivity): screens
 * inflate their content into mainContent.
 */
public abstract class BaseToolbarActivity extends BaseActivity implements ToolbarActivity {

    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected View mainContent;
    /**
     * The last colour set: the plain colour, or the static colour of the pair.
     */
    private int toolbarColor;
    /**
     * The only offset listener installed by this class, or null.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass layout must contain toolbarLayout, toolbar and mainContent, or the fields are
        // null.
        setContentView(getContentViewResId());
        appBarLayout = findViewById(R.id.toolbarLayout);
        toolbar = findViewById(R.id.toolbar);
        mainContent = findViewById(R.id.mainContent);
        setSupportActionBar(toolbar);
    }

    /** The screen's layout; it holds toolbarLayout, toolbar and mainContent. */
    protected int getContentViewResId() {
        return R.layout.activity_content_with_toolbar;
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setToolbarTitleAndColor(String title, int toolbarColor, int statusBarColor, boolean transparentStatusBar) {
        setToolbarTitle(title);
        setToolbarBackgroundColor(toolbarColor);
        // Without a transparent status bar, statusBarColor is ignored.
        if (transparentStatusBar) {
            setStatusBarColor(statusBarColor);
        }
    }

    public void setToolbarBackgroundColor(int color) {
        toolbarColor = color;
        // Removed so that later scroll offsets cannot paint over the plain colour.
        if (offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
            offsetListener = null;
        }
        appBarLayout.setBackgroundColor(color);
    }

    /** The bar takes the floating colour while content scrolls under it, else the static one. */
    public void setToolbarBackgroundColor(int floatingColor, int staticColor, boolean animate) {
        // Clears any earlier listener and shows the static colour until the first offset arrives.
        setToolbarBackgroundColor(staticColor);
        offsetListener = (layout, offset) ->
                layout.setBackground(new ColorDrawable(offset == 0 ? staticColor : floatingColor));
        appBarLayout.addOnOffsetChangedListener(offsetListener);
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
        // A missing id or a view that is not a TextView is ignored.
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
            // mutate keeps the filter off other users of the same drawable.
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setToolbarNavIcon(int drawableRes, int colorRes) {
        // If no drawable is returned, the toolbar's navigation icon is cleared.
        Drawable drawable = getDrawable(drawableRes);
        if (drawable != null) {
            drawable.mutate().setColorFilter(getColor(colorRes), PorterDuff.Mode.SRC_IN);
        }
        toolbar.setNavigationIcon(drawable);
    }

    /** The navigation icon in its own colours. */
    public void setToolbarNavIcon(int drawableRes) {
        toolbar.setNavigationIcon(drawableRes);
    }

    @Override
    public void setToolbarNavIconClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    /** The toolbar's buttons get the selectable background. */
    public void setToolbarMenuItemsBackgroundSelector() {
        // Only ImageButton children get the background; the theme attribute is resolved for each
        // one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                TypedValue value = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
                child.setBackgroundResource(value.resourceId);
            }
        }
    }

    /** Puts a scroll view into mainContent and returns the frame inside it, for the screen's content. */
    public FrameLayout addScrollViewToContentView() {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(this);
        // fillViewport stretches the frame to at least the visible height.
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) mainContent).addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return content;
    }

    @Override
    public ViewGroup getAppToolbarLayout() {
        return appBarLayout;
    }

    @Override
    public void addAdditionalView(View view) {
        appBarLayout.addView(view);
    }

    /** The frame the screen's content goes into. */
    public ViewGroup getMainContentView() {
        return (ViewGroup) mainContent;
    }

    /** Tints the spinner of the menu's loader item; returns its provider, or null when the menu has none. */
    public LoaderActionProvider setLoaderItemColor(Context context, Menu menu, int colorRes) {
        MenuItem item = menu.findItem(R.id.action_loader);
        // Returns null when the item is missing or its provider is not a LoaderActionProvider.
        if (item == null || !(MenuItemCompat.getActionProvider(item) instanceof LoaderActionProvider)) {
            return null;
        }
        LoaderActionProvider provider = (LoaderActionProvider) MenuItemCompat.getActionProvider(item);
        // The tint is stored on the provider; the spinner is tinted now only if it already exists.
        provider.tintColor = ContextCompat.getColor(context, colorRes);
        if (provider.spinnerView != null) {
            provider.spinnerView.setColorFilter(provider.tintColor);
        }
        return provider;
    }
}
