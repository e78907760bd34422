/*
 * Handles the two mode buttons of a review card. Mode 0 switches the adapter to TRANSFER and marks
 * the primary button selected; any other mode switches to SPLIT and marks the secondary button.
 * Both then re-read the card's review from the outer list and call applyReview with the type
 * stored in the clicked button's tag.
 */
package app.listeners2;

import android.view.View;

import com.telbelia.api.rest.model.Review;
import com.telbelia.api.rest.model.ReviewType;

import adapter.delegates.PaginatedAdapter;

import app.databinding.FormBaseBinding;

import entry.EntryMode;

import app.pdf.ViewUtils;

public final class SplitModeClickListener implements View.OnClickListener {
    public final int mode;

    public final ReviewViewHolder holder;

    public SplitModeClickListener(ReviewViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ReviewViewHolder viewHolder = this.holder;
                ReviewAdapter reviewAdapter = viewHolder.adapter;
                reviewAdapter.mode = EntryMode.TRANSFER;
                FormBaseBinding binding = viewHolder.binding;
                binding.iconLeft.setVisibility(View.VISIBLE);
                View view1 = binding.primaryButton;
                View view2 = binding.secondaryButton;
                // Selection is set before applyReview, which reads the secondary button's state to
                // choose the layout.
                view1.setSelected(true);
                view2.setSelected(false);
                int position = viewHolder.b();
                Review review = (Review) ((PaginatedAdapter) reviewAdapter.recyclerView.getAdapter()).items.get(position);
                // The tag must hold a ReviewType or null, and null is applied as a transfer.
                ReviewType reviewType = (ReviewType) view1.getTag();
                viewHolder.applyReview(review, reviewType, false);
                return;
            }
            default: {
                ReviewViewHolder viewHolder = this.holder;
                FormBaseBinding binding = viewHolder.binding;
                // 8 is View.GONE.
                binding.iconLeft.setVisibility(8);
                ReviewAdapter reviewAdapter = viewHolder.adapter;
                reviewAdapter.mode = EntryMode.SPLIT;
                View view1 = binding.secondaryButton;
                View view2 = binding.primaryButton;
                view1.setSelected(true);
                view2.setSelected(false);
                int position = viewHolder.b();
                Review review = (Review) ((PaginatedAdapter) reviewAdapter.recyclerView.getAdapter()).items.get(position);
                ReviewType reviewType = (ReviewType) view1.getTag();
                viewHolder.applyReview(review, reviewType, false);
                // In split mode applyReview leaves the divider alone, so here the divider follows
                // the switch's checked state.
                binding.divider.setVisibility(ViewUtils.visibleOrGone(binding.switchView.isChecked()));
            }
        }
    }
}
