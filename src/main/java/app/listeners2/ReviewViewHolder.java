/*
 * Holds one review card and exposes it to listeners and load tasks through ReviewItemView. The
 * constructor wires the two mode buttons to SplitModeClickListener and the switch to
 * ToggleCheckListener, then styles the card. applyReview sets the review's type and lays out the
 * card for the selected mode. Changes end in replaceReview, which writes the review back into the
 * outer reviews list at this holder's index. Listeners read the review from that list, so the list
 * holds the card's current state.
 */
package app.listeners2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.Review;
import com.telbelia.api.rest.model.ReviewType;

import app.databinding.FormBaseBinding;

import app.adapter.ObjectAdapter;

import adapter.holders.BaseViewHolder;

import app.pdf.ViewUtils;

import app.ui.adapters.AccountSelectionAdapter;
import app.ui.adapters.EntryAndBudgetRowsAdapter;

import adapter.delegates.DelegateAdapter;
import adapter.delegates.PaginatedAdapter;

import ui.EntryRecord;
import ui.RecordType;

import app.account.AccountSelection;

public final class ReviewViewHolder extends BaseViewHolder implements ReviewItemView {
    public EntryAndBudgetRowsAdapter dateEntries;
    public final FormBaseBinding binding;
    public AccountSelectionAdapter transferEntries;
    public final ReviewAdapter adapter;
    public RadioButton splitCheckBox;
    public final ObjectAdapter objectAdapter;
    public RecordType accountType;
    public String selectEntryLabel;
    public String expenseLabel;
    public String incomeLabel;
    public TextView titleView;
    /**
     * Maps expense, income and transfer to their labels; any other value, null included, gives an
     * empty string.
     */
    public static String reviewTypeLabel(Context context, ReviewType reviewType) {
        if (reviewType == ReviewType.EXPENSE) {
            return context.getString(R.string.entries_review_expense);
        }
        if (reviewType == ReviewType.INCOME) {
            return context.getString(R.string.entries_review_income);
        }
        if (reviewType == ReviewType.TRANSFER) {
            return context.getString(R.string.entries_review_transfer);
        }
        return "";
    }

    public ReviewViewHolder(final ReviewAdapter reviewAdapter, FormBaseBinding binding) {
        super(binding.getRoot());
        this.adapter = reviewAdapter;
        // Mode 0 handles the primary button and any other mode handles the secondary one, so both
        // buttons share one listener class.
        SplitModeClickListener splitModeClickListener = new SplitModeClickListener(this, 0);
        SplitModeClickListener splitModeClickListener2 = new SplitModeClickListener(this, 1);
        ToggleCheckListener toggleCheckListener = new ToggleCheckListener(this, 0);
        this.objectAdapter = new ObjectAdapter(this, 12);
        this.binding = binding;
        Context context = this.context;
        binding.primaryButton.setOnClickListener(splitModeClickListener);
        binding.secondaryButton.setOnClickListener(splitModeClickListener2);
        ViewUtils.tintDrawable(binding.textDate.getBackground(), context.getColor(R.color.details_icon_tint));
        RecyclerView recycleView = binding.recyclerView;
        // All three animation hooks of the inner list are cleared, so its rows change without
        // animating.
        recycleView.setItemAnimator(null);
        recycleView.setLayoutAnimation(null);
        recycleView.setAnimation(null);
        LinearLayout linearLayout = binding.topLayout;
        // Keep child views from taking focus
        linearLayout.setDescendantFocusability(393216);
        // With its children blocked from focus, the layout itself can take focus in touch mode.
        linearLayout.setFocusableInTouchMode(true);
        binding.iconRight.setColorFilter(context.getColor(R.color.left_drawer_icon_tint));
        binding.switchView.setOnCheckedChangeListener(toggleCheckListener);
        // Visibility 0 is View.VISIBLE.
        binding.divider.findViewById(R.id.vBelowToolbarDivider).setVisibility(0);
    }

    /**
     * Sets the label on the transfer adapter once for each AccountSelection row and redraws just
     * that row. With no such row nothing changes, and transferEntries must be set before any such
     * row is present.
     */
    public final void selectEntryHint(FormBaseBinding binding, String label) {
        DelegateAdapter delegateAdapter = (DelegateAdapter) binding.recyclerView.getAdapter();
        for(int i = 0; i < delegateAdapter.items.size(); i++) {
            if (!(delegateAdapter.items.get(i) instanceof AccountSelection)) continue;
            this.transferEntries.selectedLabel = label;
            delegateAdapter.notifyItemRangeChanged(i, 1, null);
        }
    }

    /**
     * Points the date adapter's selectionState at the row whose EntryRecord has the given entity
     * id. When several rows match, the last one wins; when none match, the state is left
     * unchanged. The argument must not be null, because equals is called on it.
     */
    public final void updateSelectedIndex(FormBaseBinding binding, String entityId) {
        DelegateAdapter delegateAdapter = (DelegateAdapter) binding.recyclerView.getAdapter();
        for(int i = 0; i < delegateAdapter.items.size(); i++) {
            Object obj = delegateAdapter.items.get(i);
            if (!EntryRecord.class.isInstance(obj) || !entityId.equals(((EntryRecord)obj).entityId)) continue;
            this.dateEntries.selectionState = i;
        }
    }

    public final void applyReview(Review review, ReviewType reviewType, boolean keepIconVisible) {
        // A missing type is treated as a transfer, and the resolved type is written onto the
        // review.
        if (reviewType == null) {
            reviewType = ReviewType.TRANSFER;
        }
        review.setType(reviewType);
        FormBaseBinding binding = this.binding;
        boolean isTransfer = reviewType == ReviewType.TRANSFER;
        binding.bottomLayout.setVisibility(isTransfer ? View.VISIBLE : View.GONE);

        // The secondary button's selected state decides the layout, so SplitModeClickListener sets
        // it before calling here.
        boolean splitSelected = binding.secondaryButton.isSelected();
        Context context = this.context;
        if (splitSelected) {
            binding.textTag.setText(context.getString(R.string.entries_review_select_entry, this.selectEntryLabel));
            this.selectEntryHint(binding, this.selectEntryLabel);
            binding.headerLayout.setVisibility(View.VISIBLE);
            if (!keepIconVisible) {
                binding.iconLeft.setVisibility(View.GONE);
            }
        } else {
            binding.textTag.setText(context.getString(R.string.entries_review_select_entry, this.incomeLabel));
            this.selectEntryHint(binding, this.incomeLabel);
            binding.headerLayout.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        }
        // Without matches, the tag shows an account error instead. The account word is the first
        // whitespace-separated word of the destination label for expense cards and of the source
        // label otherwise.
        if (review.getMatches() == null) {
            String title;
            if (this.accountType == RecordType.EXPENSE) {
                title = context.getString(R.string.transaction_add_edit_error_account_from, context.getString(R.string.make_transfer_destination_account).split("\\s+")[0]);
            } else {
                title = context.getString(R.string.transaction_add_edit_error_account_from, context.getString(R.string.make_transfer_source_account).split("\\s+")[0]);
            }
            binding.textTag.setText(title);
        }
        // The review is stored back in the outer list last, after its type was set.
        this.replaceReview(review);
    }

    public final void setSplitVisible(boolean split) {
        FormBaseBinding binding = this.binding;
        View sep = binding.separator;
        boolean visible = split;

        // The separator shows exactly when split is false, while the root view and summary item
        // show exactly when it is true.
        boolean sep_visibility = visible ^ true;
        sep.setVisibility(sep_visibility ? View.VISIBLE : View.GONE);

        binding.rootView.setVisibility(split ? View.VISIBLE : View.GONE);
        binding.summaryItem.setVisibility(split ? View.VISIBLE : View.GONE);
    }

    public final void replaceReview(Review review) {
        // Replaces the stored object at the index from b() without notifying the adapter, so this
        // call redraws no row. The adapter must be a PaginatedAdapter.
        DelegateAdapter delegateAdapter = (PaginatedAdapter) this.adapter.recyclerView.getAdapter();
        int position = this.b();
        delegateAdapter.items.set(position, (Object)review);
    }

    /** The match or account radio checked last in this card; checking another unchecks it. */
    @Override
    public RadioButton getCheckedButton() {
        return splitCheckBox;
    }

    @Override
    public void setCheckedButton(RadioButton button) {
        splitCheckBox = button;
    }

    /** The reviews' list, which holds this card's review at currentPosition. */
    @Override
    public review.ReviewSheetViews getBinding() {
        return () -> adapter.recyclerView;
    }

    /** The card shows the kind of option chosen by its radios alone. */
    @Override
    public void updateSelection(boolean custom) {
    }

    @Override
    public int currentPosition() {
        // Returns the same index that replaceReview writes to.
        return b();
    }

    @Override
    public void bindReview(Review review) {
        // Only stores the review back; nothing is redrawn here.
        replaceReview(review);
    }
}
