package app.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** Turns single tabs of a tab layout on or off; a disabled tab is dimmed and takes no taps. */
public final class TabHelper {
    private TabHelper() {
    }

    public static void enableTab(TabLayout tabLayout, int position) {
        setTabEnabled(tabLayout, position, true);
    }

    public static void disableTab(TabLayout tabLayout, int position) {
        setTabEnabled(tabLayout, position, false);
    }

    private static void setTabEnabled(TabLayout tabLayout, int position, boolean enabled) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        View view = tab.view;
        view.setEnabled(enabled);
        view.setClickable(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }
}
