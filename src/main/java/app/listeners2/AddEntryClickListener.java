/*
 * Adds a split row to the review form when its add button is pressed. It works out what is left of
 * the current entry's total and appends an item to both the split items and split amounts lists,
 * pre-filled with that remainder when it is positive. It then inserts the row into the container
 * and refreshes the remove and add buttons. The current entry comes from the adapter, which takes
 * it from the first visible row.
 */
package app.listeners2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.math.BigInteger;

import entry.EntrySplitManager;
import app.items.ItemBase;
import app.pdf.MoneyFormatter;
import util.CurrencyTextUtils;

import ui.Amount;
import ui.EntryRecord;

public final class AddEntryClickListener implements View.OnClickListener {
    public final EntrySplitManager entry;
    public final EntryRecord entryItem;
    public final LinearLayout container;
    public final ImageView addButton;

    public final ReviewViewHolder holder;

    public AddEntryClickListener(ReviewViewHolder viewHolder, EntrySplitManager entrySplitManager, EntryRecord entryRecord, LinearLayout linearLayout, ImageView imageView) {
        this.holder = viewHolder;
        this.entry = entrySplitManager;
        this.entryItem = entryRecord;
        this.container = linearLayout;
        this.addButton = imageView;
    }

    @Override
    public final void onClick(View view) {
        String string;
        ReviewViewHolder viewHolder = this.holder;
        ReviewAdapter reviewAdapter = viewHolder.adapter;
        ReviewAdapter reviewAdapter2 = viewHolder.adapter;
        EntrySplitManager entry = reviewAdapter.getCurrentEntry();
        EntrySplitManager entrySplitManager = this.entry;
        // The remainder is computed by the current entry against this listener's entry total. A
        // result of zero or below starts the new row at zero with no text.
        BigDecimal bigDecimal = entry.computeRemaining(entrySplitManager.getTotalAmount());
        BigDecimal bigDecimal2 = BigDecimal.ZERO;
        EntryRecord entryRecord = this.entryItem;
        if (bigDecimal.compareTo(bigDecimal2) > 0) {
            // Both lists get one new item on each click, so they stay the same length.
            reviewAdapter2.getCurrentEntry().getSplitItems().add(new ItemBase(entryRecord.getRateInfo(), bigDecimal, entryRecord.getRateInfo()));
            reviewAdapter2.getCurrentEntry().getSplitAmounts().add(new ItemBase(entryRecord.getRateInfo(), bigDecimal, entryRecord.getRateInfo()));
            MoneyFormatter moneyFormatter = reviewAdapter2.formatter;
            Amount amount = entryRecord.getRateInfo();
            // Passes -1 when the remainder still has fractional digits after trailing zeros are
            // dropped, and 0 otherwise. For example, 12.50 becomes 12.5 with scale 1, giving -1,
            // while 12.00 becomes 12 with scale 0, giving 0. Zero is handled separately so it
            // always gives scale 0.
            int decimals = (bigDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : bigDecimal.stripTrailingZeros()).scale() > 0 ? -1 : 0;
            string = moneyFormatter.formatCurrency(bigDecimal, amount.name, decimals);
            // The title then shows the remainder recomputed after the new item was added.
            CurrencyTextUtils.showRemaining(viewHolder.titleView, reviewAdapter2.formatter, entrySplitManager.computeRemaining(reviewAdapter2.getCurrentEntry().getTotalAmount()), entryRecord.getRateInfo(), viewHolder.context);
        } else {
            reviewAdapter2.getCurrentEntry().getSplitItems().add(new ItemBase(entryRecord.getRateInfo(), bigDecimal2, entryRecord.getRateInfo()));
            reviewAdapter2.getCurrentEntry().getSplitAmounts().add(new ItemBase(entryRecord.getRateInfo(), bigDecimal2, entryRecord.getRateInfo()));
            string = "";
        }
        reviewAdapter2.getCurrentEntry().addSplitItem(this.container, viewHolder.accountType, this.addButton, 4321, string);
        reviewAdapter2.getCurrentEntry().getClass();
        // Both button refreshes run after the row is inserted, so they see the new row.
        EntrySplitManager.updateRemoveButtons(this.container);
        EntrySplitManager entrySplitManager2 = reviewAdapter2.getCurrentEntry();
        View view2 = viewHolder.binding.divider;
        ImageView imageView = (ImageView)view2.findViewById(R.id.ivAddEntry);
        entrySplitManager2.getClass();
        EntrySplitManager.updateAddButton(this.container, imageView);
    }
}
