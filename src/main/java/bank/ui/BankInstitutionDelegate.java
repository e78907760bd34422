/*
 * Adapter delegate for bank institution rows. It picks one of two item layouts by the onboarding
 * flag when creating holders. On bind it sets the name, loads the logo as a bitmap over a tinted
 * placeholder, and attaches the shared callback. Only positions holding a BankInstitutionModel are
 * accepted.
 */
package bank.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;

import app.callback.Callback;
import app.dispatch.StringUtils;
import app.pdf.ViewUtils;
import adapter.delegates.AdapterDelegate;
import adapter.holders.BaseViewHolder;

import java.util.List;

public final class BankInstitutionDelegate implements AdapterDelegate {
    public final Callback listener;
    /**
     * Read only when holders are created, so changing it affects only holders inflated afterwards.
     */
    public boolean onboarding = false;

    public BankInstitutionDelegate( Callback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder( ViewGroup parent) {
        if (onboarding) {
            return new BankInstitutionHolder(StringUtils.inflate(parent, R.layout.adapter_item_bank_institution_onboarding, parent, false));
        } else {
            return new BankInstitutionHolder(StringUtils.inflate(parent, R.layout.adapter_item_bank_institution, parent, false));
        }
    }

    @Override
    public boolean isForViewType(int position,  Object items) {
        // The size guard makes a position past the end answer false rather than throw.
        return position < ((List)items).size() && ((List)items).get(position) instanceof BankInstitutionModel;

    }

    @Override
    public void bindViewHolder( Object items, int position,  BaseViewHolder holder) {
        this.bindItem((List)items, position, holder, (List)null);
    }

    @Override
    public void bindViewHolderWithPayloads( Object items, int position,  BaseViewHolder holder,  List payloads) {
        this.bindItem((List)items, position, holder, payloads);
    }

    /**
     * Payloads are accepted but unused; every bind sets all fields from the model.
     */
    public void bindItem( List items, int position,  BaseViewHolder h,  List payloads) {
        BankInstitutionHolder holder = (BankInstitutionHolder)h;
        BankInstitutionModel model = (BankInstitutionModel)items.get(position);
        holder.nameView.setText(model.getName());
        Context c = holder.context;
        Drawable placeholder = c.getDrawable(2131231307);
        int placeholderColor = c.getColor(R.color.telbelia_grey_light_80);
        ViewUtils.tintDrawable(placeholder, placeholderColor);
        // Loads the logo as a bitmap.
        RequestBuilder<Bitmap> request = Glide.with(c).asBitmap().load(model.getLogo()).placeholder(placeholder).apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform());
        // The load is limited to a 5000 ms timeout and targets the holder's logo view.
        request.timeout(5000).into(holder.logoView);
        // The listener and model are stored on every bind, since a holder may be reused for a
        // different institution.
        holder.setListener(this.listener);
        holder.boundItem = model;
    }
}
