/*
 * Screen base that places content under a toolbar inside an app bar. onCreate inflates the layout
 * from getLayoutResId. On its first call, the final setContentView override looks up the app bar,
 * toolbar container, toolbar and main content, registers the offset listener, resets the title and
 * navigation description, and installs the toolbar as the support action bar. The remaining
 * methods depend on that lookup: they recolor toolbar icons, title and filter text, insert views
 * around the toolbar, show the account and timespan filter summary, and tie the header color to
 * the status bar and the app bar shadow.
 */
package app.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.dispatch.StringUtils;

import app.oblanex.DispatchTask2;

import com.google.android.material.appbar.AppBarLayout;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.LoaderActionProvider;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;

import logging.AppLog;

import app.budget.DateRange;

import app.timespan.IndexedTimeSpan;
import app.timespan.TimeSpan;

import app.pdf.DateFormats;
import app.pdf.StatusBarTinter;
import app.pdf.ViewUtils;

import app.time.DateValue;

import ui.Account2;
import ui.TimespanModel;

import app.formatting.AmountFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseToolbarActivity extends BaseActivity implements ContentViewHost {
    public ViewGroup toolbarContainer;
    public AppBarLayout appBarLayout;
    public View mainContent;
    /**
     * Held as one final instance so the registration in setContentView always adds the same
     * object.
     */
    public final AppBarOffsetListener appBarOffsetListener = new AppBarOffsetListener(this);
    public Toolbar toolbar;
    /**
     * Pixel elevation read from design_appbar_elevation in setContentView; setAppBarShadow
     * restores it when the shadow is shown.
     */
    public float elevation;
    public AddWithSwipeButton addButton;

    /**
     * Subclasses may return another layout, but setContentView expects it to hold views with ids
     * mainContent, toolbarLayout, toolbarContainer and toolbar, and it dereferences the app bar
     * and toolbar without checks.
     */
    public int getLayoutResId() {
        return R.layout.activity_content_with_toolbar;
    }
    /**
     * Only direct ImageButton children of the toolbar, such as the navigation button, are tinted;
     * icons inside the ActionMenuView are not reached here.
     */
    public final void tintToolbarIcons(int color) {
        ViewGroup toolbar = this.toolbar;

        if (toolbar != null) {
            for (int i = 0; i < toolbar.getChildCount(); ++i) {
                View child = toolbar.getChildAt(i);

                if (child instanceof ImageButton) {
                    Drawable drawable = ((ImageButton) child).getDrawable();
                    ViewUtils.tintDrawable(drawable, color);
                }
            }
        }
    }

    public final void tintToolbarButtons() {
        ViewGroup toolbar = this.toolbar;

        if (toolbar != null) {
            for (int i = 0; i < toolbar.getChildCount(); ++i) {
                View child = toolbar.getChildAt(i);

                if (child instanceof ImageButton) {
                    ViewUtils.setSelectableBackground(this, child);
                } else if (child instanceof ActionMenuView) {
                    ActionMenuView menuView = (ActionMenuView) child;
                    // The menu view is handled by a task posted to its own queue, so it runs after
                    // the current pass rather than immediately.
                    menuView.post(new DispatchTask2(27, menuView, this));
                }
            }
        }
    }

    public final void setFilterInfoColor(int color) {
        AppBarLayout appBarLayout = this.appBarLayout;

        // Does nothing before setContentView has found the app bar, or when the layout has no
        // tvFilterInfo view.
        if (appBarLayout != null) {
            View filterInfo = appBarLayout.findViewById(R.id.tvFilterInfo);

            if (filterInfo != null) {
                ((TextView) filterInfo).setTextColor(color);
            }
        }
    }

    public final void setToolbarTitleColor(int color) {
        this.toolbar.setTitleTextColor(color);
    }

    /**
     * Writes "<accounts> / <timespan>" into tvFilterInfo. Null account names mean all accounts,
     * and an empty list means none. Otherwise the names from filterState.accounts are joined with
     * ", ", so accounts A and B give "A, B".
     */
    public final void updateFilterInfo(TimespanModel filterState) {
        View infoView = this.findViewById(R.id.tvFilterInfo);

        // Returns without change when the current layout has no TextView with this id.
        if (!(infoView instanceof TextView)) {
            return;
        }

        Context context = this.getBaseContext();
        String accountsDescription;
        String timespanDescription;

        if (filterState.getAccountNames() == null) {
            accountsDescription = context.getString(R.string.filter_all_accounts);
        } else if (filterState.getAccountNames().isEmpty()) {
            accountsDescription = context.getString(R.string.filter_no_accounts);
        } else {
            String[] accountNames;
            List accounts = filterState.accounts;
            ArrayList<String> names = new ArrayList<>();

            for (
                    Iterator accountsIterator = accounts.iterator();
                    accountsIterator.hasNext();
            ) {
                Account2 account = (Account2) accountsIterator.next();
                String accountName = account.name;
                names.add(accountName);
            }

            accountNames = names.toArray(new String[names.size()]);
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < accountNames.length; ++i) {
                String accountName = accountNames[i];

                if (i > 0) {
                    sb.append(", ");
                }

                sb.append(accountName);
            }

            accountsDescription = sb.toString();
        }

        TimeSpan timespan = filterState.timespan;
        DateFormats dateFormats = ((App) context.getApplicationContext()).appComponent.dateFormats();

        // An indexed timespan shows its explicit start and end dates as "start - end", each
        // formatted through formatSmartDate; any other timespan is described by
        // AmountFormatter.formatTimespan.
        if (timespan instanceof IndexedTimeSpan) {
            DateRange timerange = ((IndexedTimeSpan) timespan).span;
            DateValue start = (DateValue) timerange.first;
            DateValue end = (DateValue) timerange.second;
            String formatter = DateFormats.formatSmartDate(context, start, false);
            timespanDescription = formatter + " - " + DateFormats.formatSmartDate(context, end, false);
        } else {
            timespanDescription = AmountFormatter.formatTimespan(context, timespan);
        }

        String filterDescription = StringUtils.concat(accountsDescription, " / ", timespanDescription);
        TextView textView = (TextView) infoView;
        textView.setText(filterDescription);
    }

    /**
     * Clearing the state list animator keeps it from overriding the elevation set below. Hiding
     * sets elevation 0 and removes the main content foreground. Showing restores the stored
     * elevation and uses header_shadow as that foreground, which only applies when the main
     * content is a FrameLayout.
     */
    public final void setAppBarShadow(AppBarLayout appBarLayout, boolean hideShadow) {
        appBarLayout.setStateListAnimator(null);
        float elevationSize;

        if (hideShadow) {
            elevationSize = 0.0F;
        } else {
            elevationSize = elevation;
        }

        appBarLayout.setElevation(elevationSize);
        View paramView = this.mainContent;

        if (!(paramView instanceof FrameLayout)) {
            return;
        }

        Object drawable;

        if (hideShadow) {
            drawable = null;
        } else {
            Resources resources = this.getResources();
            int resourceId = R.drawable.header_shadow;
            drawable = resources.getDrawable(resourceId);
        }

        ((FrameLayout) paramView).setForeground((Drawable) drawable);
    }

    public final void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public final void setNavigationDescription(String description) {
        toolbar.setNavigationContentDescription(description);
    }

    /**
     * SRC_IN replaces the icon's colors with the tint while keeping its alpha shape. A missing
     * drawable is passed through and clears the icon.
     */
    public final void setNavigationIcon(int drawableRes, int tintColorRes) {
        Drawable drawable = getDrawable(drawableRes);
        if (drawable != null) {
            int tintColor = getColor(tintColorRes);
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
        toolbar.setNavigationIcon(drawable);
    }

    public final void setNavigationClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * Returns null when the menu has no loader provider, so callers must check before using the
     * result.
     */
    public final LoaderActionProvider tintLoaderMenu(Context context, Menu menu, int colorResId) {
        LoaderActionProvider provider = ViewUtils.findLoaderActionProvider(menu);
        if (provider != null) {
            int color = context.getColor(colorResId);
            provider.tintColor = color;
        }
        return provider;
    }
    /**
     * Goes through setStatusBarColor2, so from API level 35 a color with zero alpha is replaced by
     * the tinter's default color.
     */
    public final void setTransparentStatusBar() {
        int transparentColor = getColor(R.color.transparent);
        super.setStatusBarColor2(transparentColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass injects services first; then the layout is set through the overriding
        // setContentView below.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    public void removeViewBelowToolbar(View view) {
        if (view != null && toolbarContainer != null) {
            toolbarContainer.removeView(view);
        }
    }

    @Override
    public void addViewBehindToolbar(View view) {
        // Index 0 puts the view first in child order, so it is drawn beneath the toolbar.
        toolbarContainer.addView(view, 0);
    }

    @Override
    public void addViewBelowToolbar(View view) {
        toolbarContainer.addView(view);
        // The cast requires the container to supply RelativeLayout params, and the toolbar needs
        // an id for the BELOW rule to position the view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, toolbar.getId());
    }

    @Override
    public void addAdditionalView(View view) {
        appBarLayout.addView(view);
    }



    @Override
    public void setContentPadding(int paramInt, boolean paramBoolean, int paramInt2) {
        appBarLayout.setBackgroundColor(paramInt);
        if (paramBoolean) {
            super.setStatusBarColor2(paramInt2);
        } else if (StatusBarTinter.isAndroid15OrLater) {
            super.setStatusBarColor2(0);
        }

        Resources res = getResources();
        int transparentColor = res.getColor(R.color.transparent);

        if (paramInt == transparentColor) {
            setAppBarShadow(appBarLayout, true);
        } else {
            setAppBarShadow(appBarLayout, false);
        }
    }

    @Override
    public void showDialog(String title, int headerBackground, int statusBarColor, boolean transparentStatusBar) {
        setToolbarTitle(title);
        // The arguments are reordered: the flag comes before the status bar color in
        // setContentPadding.
        setContentPadding(headerBackground, transparentStatusBar, statusBarColor);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        mainContent = findViewById(R.id.mainContent);
        // Views are looked up and the listener registered only while toolbar is still null. Later
        // calls with another layout keep the first views, while the title, description and click
        // listener are reset every time.
        if (toolbar == null) {
            appBarLayout = findViewById(R.id.toolbarLayout);
            // Adding the same listener again has no effect, so it is never registered twice.
            appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
            toolbarContainer = findViewById(R.id.toolbarContainer);
            toolbar = findViewById(R.id.toolbar);
            int elevationResId = R.dimen.design_appbar_elevation;
            elevation = getResources().getDimensionPixelOffset(elevationResId);
        }
        String appName = getResources().getString(R.string.app_name);
        toolbar.setTitle(appName);
        String mainMenuDescription = getString(R.string.main_menu);
        toolbar.setNavigationContentDescription(mainMenuDescription);
        toolbar.setOnClickListener(new ToolbarClickListener());
        // A failure is logged and swallowed, leaving the toolbar titled but not installed as the
        // action bar.
        try {
            setSupportActionBar(toolbar);
        } catch (Exception exception) {
            Object[] args = new Object[0];
            AppLog.instance.error(exception, "Exception had to be caught when using the support action bar.", args);
        }
    }
}
