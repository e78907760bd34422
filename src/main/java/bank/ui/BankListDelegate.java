/*
 * Adapter delegate whose behaviour is fixed by the view type given at construction. Type 0 renders
 * institution countries, type 1 renders searched institutions with a logo and an API marker, and
 * any other value renders a budget upgrade warning. createViewHolder, isForViewType and both bind
 * methods switch on the same value, so each instance handles one item class only. The listener
 * field is assigned from outside and cast per type when binding.
 */
package bank.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.garlalio.android.expensoor.widgets.SquareViewImage;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import app.bank3.MultiCallback;
import app.budget.adapter.ActionHolder;
import app.callback.Callback;
import app.callback2.DelegatingCallback;
import app.databinding.BudgetUpgradeBinding;
import app.dispatch.StringUtils;
import app.pdf.ViewUtils;
import app.view.holder.SquareImageViewHolder;
import adapter.delegates.AdapterDelegate;
import adapter.holders.BaseViewHolder;
import budget.BudgetWarningItem;
import search.InstitutionSearchListener;

import java.util.List;

public final class BankListDelegate implements AdapterDelegate {
    /**
     * Cast on bind to MultiCallback for countries, InstitutionSearchListener for search results
     * and DelegatingCallback for warnings. A listener of another type throws ClassCastException at
     * bind.
     */
    public Callback listener;
    public final int viewType;

    public BankListDelegate(final int viewType) {
        super();
        this.viewType = viewType;
    }

    @Override
    public BaseViewHolder createViewHolder( ViewGroup parent) {
        // Child views are looked up once here and stored on the holder, so each bind only sets
        // values.
        switch(viewType) {
            case 0:
                View view = StringUtils.inflate(parent, R.layout.adapter_item_bank_institution_country, parent, false);
                final CountryHolder holder = new CountryHolder(view);
                holder.nameView = (TextView)view.findViewById(R.id.tvCountry);
                return holder;
            case 1:
                View view1 = StringUtils.inflate(parent, R.layout.adapter_item_bank_institution_search, parent, false);
                SquareImageViewHolder holder1 = new SquareImageViewHolder(view1);
                holder1.squareImage = (SquareViewImage)view1.findViewById(R.id.ivBankLogo);
                holder1.subtitleView = (TextView)view1.findViewById(R.id.tvBankName);
                holder1.iconView = (ImageView)view1.findViewById(R.id.ivApi);
                return holder1;
            default:
                // The warning row is data-bound, and its binding is kept on the holder as its
                // model for later binds.
                final BudgetUpgradeBinding binding = (BudgetUpgradeBinding)DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_item_budget_warning, parent, false);
                ActionHolder actionHolder = new ActionHolder(binding.getRoot());
                actionHolder.model = binding;
                return actionHolder;
        }
    }

    @Override
    public boolean isForViewType(int position,  Object items) {
        // Each branch guards the index; for example, position 5 in a 5-item list answers false
        // instead of throwing.
        switch(viewType) {
            case 0:
                return position < ((List)items).size() && ((List)items).get(position) instanceof BankInstitutionCountry;
            case 1:
                return position < ((List)items).size() && ((List)items).get(position) instanceof BankInstitutionModel;
            default:
                return position < ((List)items).size() && ((List)items).get(position) instanceof BudgetWarningItem;
        }

    }

    @Override
    public void bindViewHolder( Object items, int position,  BaseViewHolder holder) {
        switch(this.viewType) {
            case 0:
                // Countries are bound inline here because bindItem has no country case.
                CountryHolder holder1 = (CountryHolder)holder;
                BankInstitutionCountry model = (BankInstitutionCountry)((List)items).get(position);
                holder1.nameView.setText(model.getName());
                holder1.setListener((MultiCallback)this.listener);
                holder1.boundItem = model;
                return;
            case 1:
                this.bindItem((List)items, position, holder, (List)null);
                return;
            default:
                this.bindItem((List)items, position, holder, (List)null);
        }

    }

    @Override
    public void bindViewHolderWithPayloads( Object items, int position,  BaseViewHolder holder,  List payloads) {
        // Payloads are forwarded, but bindItem ignores them and rebinds every field.
        switch(this.viewType) {
            case 0:
                CountryHolder holder1 = (CountryHolder)holder;
                BankInstitutionCountry model = (BankInstitutionCountry)((List)items).get(position);
                holder1.nameView.setText(model.getName());
                holder1.setListener((MultiCallback)this.listener);
                holder1.boundItem = model;
                return;
            case 1:
                this.bindItem((List)items, position, holder, payloads);
                return;
            default:
                this.bindItem((List)items, position, holder, payloads);
                return;
        }
    }

    /**
     * Handles only type 1 and the warning type. Type 0 never arrives here, since both bind entry
     * points handle countries themselves.
     */
    public void bindItem( List items, int position,  BaseViewHolder holder,  List payloads) {
        switch(this.viewType) {
            case 1:
                BankInstitutionModel model = (BankInstitutionModel)items.get(position);
                SquareImageViewHolder holder1 = (SquareImageViewHolder)holder;
                holder1.subtitleView.setText(model.getName());
                Context context = holder1.context;
                Drawable placeholder = context.getDrawable(2131231307);
                int placeholderColor = context.getColor(R.color.telbelia_grey_light_80);
                ViewUtils.tintDrawable(placeholder, placeholderColor);
                com.bumptech.glide.Glide.with(context).load(model.getLogo()).placeholder(placeholder).apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform()).into(holder1.squareImage);
                // The API marker is VISIBLE (0) only for institutions whose hasApi is true,
                // otherwise GONE (8).
                holder1.iconView.setVisibility(model.hasApi()?0:8);
                Callback listener = this.listener;
                holder1.setListener((InstitutionSearchListener)listener);
                holder1.boundItem = model;
                return;
            default:
                ActionHolder actionHolder = (ActionHolder)holder;
                BudgetWarningItem warning = (BudgetWarningItem)items.get(position);
                BudgetUpgradeBinding binding = actionHolder.model;
                // The row's own click listener is cleared, so only the upgrade item's container
                // reacts, with the holder as its listener.
                actionHolder.itemView.setOnClickListener((View.OnClickListener)null);
                binding.upgradeProItem.containerLayout.setOnClickListener(actionHolder);
                // Forced visible on every bind, whatever state a reused holder was in.
                binding.upgradeProItem.getRoot().setVisibility(0);
                actionHolder.setListener((DelegatingCallback)this.listener);
                actionHolder.boundItem = warning;
        }

    }
}
