/*
 * Lists the countries of bank institutions in a delegate-based RecyclerView adapter. isForViewType
 * claims BankInstitutionCountry items, and onCreateViewHolder inflates a row holding one text
 * view. Each bind writes the country name and re-attaches the shared click listener together with
 * the bound item. Payloads are ignored and no per-row state is kept, so every bind is a full one.
 */
package com.garlalio.android.expensoor.bank.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.composition.adapter.AdapterDelegate;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItem;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemClickListener;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemState;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.BaseViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.DelegateViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.ViewHolderContract;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.List;

public class BankInstitutionCountryAdapterDelegate implements AdapterDelegate<List<AdapterItem>> {

    /**
     * One listener is shared by every row and handed to each holder on bind.
     */
    private AdapterItemClickListener listener;

    public BankInstitutionCountryAdapterDelegate(AdapterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(List<AdapterItem> items, int position) {
        // Checks the size first, so a position at or past the end, such as 5 in a five-item list,
        // returns false rather than throwing.
        return position < items.size() && items.get(position) instanceof BankInstitutionCountry;
    }

    @Override
    public DelegateViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BankInstitutionCountryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_bank_institution_country, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(List<AdapterItem> items, int position, DelegateViewHolder holder) {
        // Forwards with null payloads, which the four-argument version never reads.
        onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(List<AdapterItem> items,
                                 int position,
                                 DelegateViewHolder holder,
                                 List<Object> payloads) {

        BankInstitutionCountryViewHolder viewHolder = (BankInstitutionCountryViewHolder) holder;
        BankInstitutionCountry item = (BankInstitutionCountry) items.get(position);
        AdapterItemState itemState = null;

        // State is always null here; the holder shows only the name.
        viewHolder.bindViewHolder(item, itemState);
        viewHolder.setItemClickListener(listener);
        viewHolder.setObject(item);
    }

    @Override
    public void onViewAttachedToWindow(DelegateViewHolder holder) {
    }

    @Override
    public void onViewDetachedFromWindow(DelegateViewHolder holder) {

    }

    @Override
    public void onViewRecycled(DelegateViewHolder holder) {

    }

    private static class BankInstitutionCountryViewHolder extends BaseViewHolder
            implements ViewHolderContract<BankInstitutionCountry, AdapterItemState> {

        private TextView tvCountry;

        private BankInstitutionCountryViewHolder(View v) {
            super(v);

            // Looked up once per inflated row and reused on every later bind of that holder.
            tvCountry = (TextView) v.findViewById(R.id.tvCountry);
        }

        @Override
        public void bindViewHolder(BankInstitutionCountry item, AdapterItemState itemState) {
            tvCountry.setText(item.getName());
        }
    }
}
