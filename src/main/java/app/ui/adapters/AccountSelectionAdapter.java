/*
 * Provides the list delegate for rows holding an AccountSelection. createViewHolder inflates the
 * review account selection layout into an AccountSelectionViewHolder, and isForViewType claims
 * positions that hold an AccountSelection. Both bind entry points go through bindAccountRow. The
 * public fields selectedPosition and selectedLabel are not assigned in this class, but every bind
 * reads them. The label replaces the type text, and the position decides which row is checked
 * again and reported to the listener.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import app.account.AccountSelection;

import app.click.ActionClickListener;
import app.click.DrawerClickHandler;

import com.garlalio.android.expensoor.R;

import adapter.delegates.AdapterDelegate;

import adapter.holders.BaseViewHolder;

import java.util.List;

import app.listeners2.RadioSelectListener;

import ui.RecordType;

import app.pdf.ViewUtils;

import views.Inflater;

/**
 * Adapter delegate for review account selection rows.
 */
public final class AccountSelectionAdapter implements AdapterDelegate {

    /**
     * Copied into each bound holder. It is called again whenever the row matching selectedPosition
     * is rebound.
     */
    public final RadioSelectListener listener;
    /**
     * Null means no row is restored as checked; otherwise it is compared with the holder's b()
     * value during binding.
     */
    public Integer selectedPosition;
    /**
     * When non-null, it replaces the account type as the format argument of the
     * entries_review_add_entry string for every row.
     */
    public String selectedLabel;

    public AccountSelectionAdapter(RadioSelectListener callback) {
        this.listener = callback;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = Inflater.inflate(parent, R.layout.adapter_item_review_account_selection, parent, false);
        return new AccountSelectionViewHolder(this, view);
    }

    @Override
    public final boolean isForViewType(int position, Object items) {
        List<?> list = (List<?>) items;

        // The bounds check comes first, so a stale position returns false instead of throwing;
        // e.g. position 3 in a two-item list is rejected.
        return position < list.size() && list.get(position) instanceof AccountSelection;
    }

    @Override
    public final void bindViewHolder(Object items, int position, BaseViewHolder holder) {
        bindAccountRow((List<AccountSelection>) items, position, holder, null);
    }

    @Override
    public final void bindViewHolderWithPayloads(Object items, int position, BaseViewHolder holder, List payloads) {
        bindAccountRow((List<AccountSelection>) items, position, holder, payloads);
    }

    /**
     * The payloads are accepted but never read, so a partial update redraws the whole row.
     */
    public final void bindAccountRow(List<AccountSelection> items, int position, BaseViewHolder holder, List payloads) {
        AccountSelectionViewHolder accountHolder = (AccountSelectionViewHolder) holder;
        AccountSelection accountSelection = items.get(position);

        accountHolder.selectionListener = listener;
        accountHolder.boundItem = accountSelection;

        AccountSelectionAdapter owner = accountHolder.adapter;
        // EXPENSE and INCOME each get their own tint; any other type falls back to the bank accent
        // color.
        int colorId = accountSelection.type == RecordType.EXPENSE ? R.color.telbelia_green :
                accountSelection.type == RecordType.INCOME ? R.color.telbelia_red : R.color.telbelia_bank_accent_color;
        ViewUtils.tintRadioButton(accountHolder.radioButton, colorId);
        // Uses selectedLabel if it is set, otherwise the record type, as the argument to the
        // string resource.
        accountHolder.radioButton.setText(accountHolder.context.getString(R.string.entries_review_add_entry,
                owner.selectedLabel == null ? accountSelection.type : owner.selectedLabel));

        // Click handlers are replaced on every bind, so a recycled holder never keeps handlers
        // built for its previous item.
        accountHolder.radioButton.setOnClickListener(new ActionClickListener(2, accountHolder, accountSelection));
        accountHolder.addRow.setOnClickListener(new DrawerClickHandler(accountHolder, 1));

        if (accountHolder.b() == 0 && !accountHolder.dividerVisible) {
            accountHolder.divider.setVisibility(View.GONE);
        }

        // Previously selected view
        if (owner.selectedPosition != null && accountHolder.b() == owner.selectedPosition.intValue()) {
            // Restores the checked state and replays the selection to the listener, so the
            // listener hears about it again on each rebind of that row.
            accountHolder.radioButton.setChecked(true);
            RadioSelectListener selectListener = accountHolder.selectionListener;
            accountHolder.b();
            selectListener.onRadioSelected(accountHolder.radioButton, accountSelection);
        }

        if (items.size() == 1) {
            accountHolder.dividerVisible = true;
        }
    }
}
