/*
 * Scrolls the screen's main content back to the top when the toolbar is tapped. onClick looks up
 * the view with id mainContent in the tapped view's activity, and findScrolling walks that tree
 * depth first for the first visible scrolling view. onClick then smooth-scrolls that view in the
 * way its type supports.
 */
package app.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

/**
 * A tap on the toolbar scrolls the screen's content back to the top.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The tapped view's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        View content = ((Activity) view.getContext()).findViewById(R.id.mainContent);
        // A missing content view leaves scrolling null, which matches none of the branches below,
        // so the tap does nothing.
        View scrolling = content == null ? null : findScrolling(content);
        if (scrolling instanceof RecyclerView) {
            ((RecyclerView) scrolling).smoothScrollToPosition(0);
        } else if (scrolling instanceof AbsListView) {
            ((AbsListView) scrolling).smoothScrollToPosition(0);
        } else if (scrolling instanceof ScrollView) {
            ((ScrollView) scrolling).smoothScrollTo(0, 0);
        } else if (scrolling instanceof NestedScrollView) {
            ((NestedScrollView) scrolling).smoothScrollTo(0, 0);
        }
    }

    /** The first shown scrolling view in the tree, depth first. */
    private static View findScrolling(View view) {
        // A view that is not VISIBLE cuts off its whole subtree, so a list inside a hidden
        // container is never picked.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A matching view is returned before its children are searched, so an outer scroll view
        // wins over any list nested inside it.
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried in index order, and the first hit ends the search. For example,
            // with a hidden RecyclerView at index 0 and a visible ScrollView at index 1, the
            // ScrollView is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
