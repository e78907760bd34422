/*
 * Pager adapter with exactly one page, titled by the mutable pageTitle field. Returning
 * POSITION_NONE makes notifyDataSetChanged rebuild the page, so a changed title is picked up.
 */
package app.accountsdrawer;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import app.click.DrawerHeaderPagerAdapter;

public final class CustomTimeSpanPagerAdapter extends DrawerHeaderPagerAdapter {

    public String pageTitle;

    public CustomTimeSpanPagerAdapter(Context context, DrawerLayout drawerLayout) {
        super(context, drawerLayout);
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final String getPageTitle(int position) {
        return pageTitle;
    }
}
