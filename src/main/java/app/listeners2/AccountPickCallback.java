/*
 * Reacts to an account being picked in a review card's account list. It sets the first picked
 * account's entity id on the review, stores the review back into the reviews list through the
 * holder, then redraws the account list item at the stored position.
 */
package app.listeners2;

import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import com.telbelia.api.rest.model.Review;

import java.util.ArrayList;
import java.util.List;

import ui.Account2;

public final class AccountPickCallback implements HorizontalListView.Listener {
    public final HorizontalListView accountList;
    public final int position;
    public final Review review;

    public final ReviewViewHolder holder;

    public AccountPickCallback(ReviewViewHolder viewHolder, Review review, HorizontalListView horizontalListView, int position) {
        this.holder = viewHolder;
        this.review = review;
        this.accountList = horizontalListView;
        this.position = position;
    }

    @Override
    public final void onSelectionChanged(ArrayList arrayList, List list, boolean flag) {
        // Only the first selected id is used; an empty selection yields null, which clears the
        // review's account.
        String string = arrayList.size() > 0 ? new Account2(this.holder.context).getEntityIdById((String)arrayList.get(0)) : null;
        this.holder.getClass();
        Review review = this.review;
        review.setAccount(string);
        // Picking an account clears any match, while clearing the account leaves the match as it
        // was.
        if (string != null) {
            review.setMatch(null);
        }
        this.holder.replaceReview(review);
        this.accountList.updateItem(this.position);
    }
}
