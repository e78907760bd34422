/*
 * A two-page pager for the entry list, sorting by date on page 0 and by category on page 1. The
 * pages are taken from a sparse array filled beforehand.
 */
package app.entries3;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garlalio.android.expensoor.R;

public final class SortPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    /**
     * Must hold fragments at keys 0 and 1 before the pager asks for them, because a missing key
     * makes getItem return null.
     */
    public SparseArray fragments;
    @Override
    public final CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.entry_list_sort_by_date);
        }
        // Any position other than 0 gets the category title.
        return context.getResources().getString(R.string.entry_list_sort_by_category);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int object) {
        return (Fragment) fragments.get(object);
    }

    public SortPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
