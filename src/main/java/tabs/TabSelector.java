/*
 * Moves a TabLayout's selection to a given position.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;

/** Selects the tabs of one TabLayout. */
public class TabSelector implements TabSelectorBase {
    public final TabLayout tabLayout;

    public TabSelector(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void select(int position) {
        // getTabAt returns null for an out-of-range position, such as -1 or the tab count, and the
        // call then does nothing.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }
}
