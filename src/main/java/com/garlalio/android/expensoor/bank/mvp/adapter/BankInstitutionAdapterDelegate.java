/*
 * Shows bank institutions in a delegate-based RecyclerView adapter. isForViewType claims only
 * BankInstitutionModel items from a list of any element type. onCreateViewHolder inflates one of
 * two row layouts depending on the onboarding flag. Each bind sets the institution name, loads its
 * logo and attaches the shared click listener, and the holder is never given any item state.
 */
package com.garlalio.android.expensoor.bank.mvp.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.composition.adapter.AdapterDelegate;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemClickListener;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemState;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.BaseViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.DelegateViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.ViewHolderContract;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.SquareViewImage;

import java.util.List;

public class BankInstitutionAdapterDelegate<T> implements AdapterDelegate<List<T>> {

    private AdapterItemClickListener listener;
    /**
     * Read in onCreateViewHolder, so set it before the list creates rows; holders already inflated
     * keep the layout they were built with.
     */
    private boolean onboardingLayout = false;

    public BankInstitutionAdapterDelegate(AdapterItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnboardingLayout(boolean onboardingLayout) {
        this.onboardingLayout = onboardingLayout;
    }

    @Override
    public boolean isForViewType(List<T> items, int position) {
        // The size check returns false for a position at or past the end instead of letting get
        // throw.
        return position < items.size() && items.get(position) instanceof BankInstitutionModel;
    }

    @Override
    public DelegateViewHolder onCreateViewHolder(ViewGroup parent) {
        if (onboardingLayout) {
            return new BankInstitutionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_bank_institution_onboarding, parent, false));
        } else {
            return new BankInstitutionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_bank_institution, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(List<T> items, int position, DelegateViewHolder holder) {
        onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(List<T> items,
                              int position,
                              DelegateViewHolder holder,
                              List<Object> payloads) {

        BankInstitutionViewHolder viewHolder = (BankInstitutionViewHolder) holder;
        BankInstitutionModel item = (BankInstitutionModel) items.get(position);
        // Payloads are ignored, and the holder receives null state on every bind.
        AdapterItemState itemState = null;

        viewHolder.bindViewHolder(item, itemState);
        // The listener and the bound item are set on each bind because holders are reused for
        // other positions.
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

    private static class BankInstitutionViewHolder extends BaseViewHolder
            implements ViewHolderContract<BankInstitutionModel, AdapterItemState> {

        private TextView tvBankName;
        private SquareViewImage ivBankLogo;

        private BankInstitutionViewHolder(View v) {
            super(v);

            // Both row layouts must contain these ids, since the same lookups run whichever layout
            // was inflated.
            ivBankLogo = (SquareViewImage) v.findViewById(R.id.ivBankLogo);
            tvBankName = (TextView) v.findViewById(R.id.tvBankName);
        }

        @Override
        public void bindViewHolder(BankInstitutionModel item, AdapterItemState itemState) {
            tvBankName.setText(item.getName());
            Drawable iconDrawable = ContextCompat.getDrawable(context, R.drawable.telbelia_2_icon_no_logo);
            UiHelper.changeDrawableColor(iconDrawable, ContextCompat.getColor(context, R.color.telbelia_grey_light_80));
            // Loaded as a bitmap and circle-cropped, with a tinted placeholder shown while loading
            // and a 5000 ms timeout on the request.
            Glide.with(context)
                    .asBitmap()
                    .load(item.getLogo())
                    .placeholder(iconDrawable)
                    .apply(RequestOptions.circleCropTransform())
                    .timeout(5000)
                    .into(ivBankLogo);
        }
    }
}
