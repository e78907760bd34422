/*
 * Renders bank connection rows in a delegate-based RecyclerView adapter. isForViewType claims
 * BankConnection items, and onCreateViewHolder inflates a data-bound row. Each bind fills in the
 * name, the logo, the review-entries button and a status line built from the last refresh time and
 * the connection status. A connection with no refresh time shows a spinning loader and asks the
 * shared presenter to refresh it, handing over the row holder so a result can go back through the
 * shared adapter. Taps go to four listener interfaces that are re-attached on every bind, and a
 * BankConnectionItemState payload toggles the loading spinner.
 */
package com.garlalio.android.expensoor.bank.mvp.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.composition.adapter.AdapterDelegate;
import com.garlalio.android.expensoor.bank.composition.adapter.BaseDelegateAdapter;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItem;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.BaseViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.DelegateViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.ViewHolderContract;
import com.garlalio.android.expensoor.databinding.AdapterItemBankConnectionBinding;
import com.garlalio.android.expensoor.utils.AnimationHelper;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.UiHelper;
import com.google.auto.value.AutoValue;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnection.Status;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class BankConnectionAdapterDelegate implements AdapterDelegate<List<AdapterItem>> {

    /**
     * Alpha for the update button when toggleUpdateButtonVisibility disables it; every path that
     * enables the button restores alpha to 1.
     */
    private final static float ALPHA_DISABLED = 0.25f;

    private final OnBankConnectionUpdateListener updateListener;
    private final OnBankConnectionEditListener editListener;
    private final OnReviewEntriesListener reviewEntriesListener;
    private final OnBankConnectionReauthListener reauthListener;

    /**
     * Shared with every inner view holder: the adapter receives connections passed to
     * refreshConnection, and the presenter is asked to refresh rows that have no refresh time.
     */
    BaseDelegateAdapter adapter;
    BankConnectionAdapterPresenter presenter;

    public BankConnectionAdapterDelegate(BaseDelegateAdapter adapter,
            BankConnectionAdapterPresenter presenter,
            OnBankConnectionUpdateListener updateListener,
            OnBankConnectionEditListener editListener,
            OnReviewEntriesListener reviewEntriesListener,
            OnBankConnectionReauthListener reauthListener) {
        this.adapter = adapter;
        this.updateListener = updateListener;
        this.editListener = editListener;
        this.reviewEntriesListener = reviewEntriesListener;
        this.presenter = presenter;
        this.reauthListener = reauthListener;
    }

    @Override
    public boolean isForViewType(List<AdapterItem> items, int position) {
        // The size check stops get from running past the end, so position 3 in a three-item list
        // returns false instead of throwing.
        return position < items.size() && items.get(position) instanceof BankConnection;
    }

    @Override
    public DelegateViewHolder onCreateViewHolder(ViewGroup parent) {
        AdapterItemBankConnectionBinding b = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.adapter_item_bank_connection, parent, false);
        return new BankConnectionViewHolder(b);
    }

    @Override
    public void onBindViewHolder(List<AdapterItem> items, int position, DelegateViewHolder holder) {
        // Full bind without payloads, so no loading state is applied and the row is drawn from the
        // item alone.
        onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(List<AdapterItem> items,
                                    int position,
                                    DelegateViewHolder holder,
                                    List<Object> payloads) {

        BankConnectionViewHolder viewHolder = (BankConnectionViewHolder) holder;
        BankConnection item = (BankConnection) items.get(position);
        BankConnectionItemState itemState = null;
        // Only the first payload is inspected, and only when it is a BankConnectionItemState; any
        // other payload falls back to a bind with null state.
        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof BankConnectionItemState) {
            itemState = (BankConnectionItemState) payloads.get(0);
        }
        viewHolder.bindViewHolder(item, itemState);

        // Listeners are reassigned on every bind because holders are reused across positions; the
        // click handlers read these fields at tap time, so a null listener makes the tap do
        // nothing.
        viewHolder.setUpdateListener(updateListener);
        viewHolder.setEditListener(editListener);
        viewHolder.setReauthListener(reauthListener);
        viewHolder.setReviewEntriesListener(reviewEntriesListener);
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

    /**
     * Only forwards to the presenter, the same one that every row with no refresh time asks for a
     * refresh.
     */
    public void unsubscribe() {
        presenter.unsubscribe();
    }

    /**
     * Non-static so it can reach the outer adapter and presenter; it also serves as the RowView
     * passed to the presenter.
     */
    public class BankConnectionViewHolder extends BaseViewHolder
            implements ViewHolderContract<BankConnection, BankConnectionItemState>, BankConnectionAdapterContract.RowView {

        private OnBankConnectionUpdateListener updateListener;
        private OnBankConnectionReauthListener reauthListener;
        private OnBankConnectionEditListener editListener;
        private OnReviewEntriesListener reviewEntriesListener;

        private final View.OnClickListener onUpdateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses needing re-authorisation (invalid credentials, consent expiring or
                // expired) go to the reauth listener without a position; any other status requests
                // an update of the row at its current adapter position.
                BankConnection bankConnection = (BankConnection) object;
                if (bankConnection.getStatus() == Status.INVALID_CREDENTIALS
                        || bankConnection.getStatus() == Status.CONSENT_EXPIRING
                        || bankConnection.getStatus() == Status.CONSENT_EXPIRED) {
                    if (reauthListener != null) {
                        reauthListener.onBankConnectionReauth((BankConnection) object);
                    }
                } else {
                    if (updateListener != null) {
                        updateListener.onBankConnectionUpdate(getAdapterPosition(), (BankConnection) object);
                    }
                }
            }
        };

        private final View.OnClickListener onEditClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onBankConnectionEdit(getAdapterPosition(), (BankConnection) object);
                }
            }
        };

        private final View.OnClickListener onReviewEntriesListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reviewEntriesListener != null) {
                    reviewEntriesListener.onReviewEntries(getAdapterPosition(), (BankConnection) object);
                }
            }
        };

        private final AdapterItemBankConnectionBinding binding;

        /**
         * Click handlers are wired once per inflated row; they read the bound connection and the
         * listener fields when tapped, not here.
         */
        public BankConnectionViewHolder(AdapterItemBankConnectionBinding b) {
            super(b.getRoot());

            this.binding = b;

            binding.bUpdate.setOnClickListener(onUpdateClickListener);
            binding.bEdit.setOnClickListener(onEditClickListener);
            binding.bReviewEntries.setOnClickListener(onReviewEntriesListener);
        }

        @Override
        public void bindViewHolder(BankConnection item, BankConnectionItemState state) {
            binding.tvBankName.setText(item.getName());
            // The placeholder icon is tinted before Glide shows it while the circle-cropped logo
            // loads.
            Drawable iconDrawable = ContextCompat.getDrawable(context, R.drawable.telbelia_2_icon_no_logo);
            UiHelper.changeDrawableColor(iconDrawable, ContextCompat.getColor(context, R.color.telbelia_grey_light_80));
            Glide.with(context)
                .load(item.getLogo())
                .placeholder(iconDrawable)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.ivBankLogo);
            // A review count of 0 hides the button; otherwise the count is formatted into the
            // label, so 4 entries fill the string resource with "4".
            binding.bReviewEntries.setVisibility(item.getReview() == 0 ? View.GONE : View.VISIBLE);
            String reviewEntriesString = context.getString(R.string.bank_connection_review_entries, String.valueOf(item.getReview()));
            binding.bReviewEntries.setText(reviewEntriesString);
            // Sets the initial update button visibility from can_refresh; refreshStatus and then
            // the state payload may override it, so this must run first.
            if (item.getCan_refresh()) {
                binding.bUpdate.setVisibility(View.VISIBLE);
            } else {
                binding.bUpdate.setVisibility(View.GONE);
            }

            refreshStatus(item);

            // Applied last so a loading payload wins over the visibility chosen above: the update
            // button becomes INVISIBLE and keeps its layout space while the progress bar shows.
            if (state != null) {
                handleState(state);
            }
        }

        private void handleState(BankConnectionItemState state) {
            binding.bUpdate.setVisibility(state.isLoading() ? View.INVISIBLE : View.VISIBLE);
            binding.pbLoader.setVisibility(state.isLoading() ? View.VISIBLE : View.GONE);
        }

        public void setReauthListener(OnBankConnectionReauthListener reauthListener) {
            this.reauthListener = reauthListener;
        }

        public void setUpdateListener(OnBankConnectionUpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        public void setEditListener(OnBankConnectionEditListener deleteListener) {
            this.editListener = deleteListener;
        }

        public void setReviewEntriesListener(OnReviewEntriesListener detailsListener) {
            this.reviewEntriesListener = detailsListener;
        }

        @Override
        public void refreshConnection(BankConnection connection) {

            // only refresh while this holder is still bound to an adapter position
            if (getAdapterPosition() >= 0) {
                // A late result for a recycled or removed row arrives with -1 from
                // getAdapterPosition and is dropped; otherwise the adapter gets the new connection
                // and the row's current position.
                adapter.refreshItem(connection, getAdapterPosition(), null);
            }
        }

        public void refreshStatus(BankConnection item) {
            // Built before the null check; Joda-Time treats a null instant as the current time, so
            // this does not throw for a connection that was never refreshed.
            DateTime refreshed = new DateTime(item.getRefreshed());
            DateFormatter dateFormatter = new DateFormatter();

            // reset defaults
            binding.ivStatus.setImageResource(0);
            // Needed because rows are recycled: without the reset, a spinner animation, padding,
            // background or disabled button from the previous connection would carry over.
            binding.ivStatus.setBackgroundResource(0);
            binding.ivStatus.clearAnimation();
            binding.ivStatus.setPadding(0, 0, 0, 0);
            binding.bUpdate.setEnabled(true);
            binding.bUpdate.setAlpha(1f);

            // No refresh time is treated as a first fetch in progress: a padded loader rotating 0
            // to 360 degrees every 1000 ms, linearly and without end, replaces the status icon.
            if (item.getRefreshed() == null) {
                int margin = context.getResources().getDimensionPixelSize(R.dimen.padding_micro);
                binding.ivStatus.setPadding(margin, margin, margin, margin);
                binding.ivStatus.setImageDrawable(ContextCompat
                        .getDrawable(context, R.drawable.telbelia_2_android_loader_lollipop));
                binding.ivStatusWarningMask.setVisibility(View.GONE);
                RotateAnimation rotateAnimation = AnimationHelper.getAnimRotation(0,
                        360, 1000, Animation.INFINITE, new LinearInterpolator());
                binding.ivStatus.setAnimation(rotateAnimation);

                binding.tvStatus.setText(R.string.bank_connection_fetching_data);
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.left_drawer_icon_tint));

                // Passes this holder as the row view; its refreshConnection is the RowView
                // callback that writes a connection back into the adapter.
                presenter.refresh(item, this);

            } else if (item.getStatus() == Status.CONNECTED) {
                // Connected: a green currency icon on a circle background, and a green line made
                // of a lower-cased relative date and a time, both taken from the refresh time.
                binding.ivStatus.setImageResource(R.drawable.telbelia_2_icon_currency);
                binding.ivStatus.setBackgroundResource(R.drawable.circle_bank_connection_bg);
                binding.ivStatusWarningMask.setVisibility(View.GONE);
                UiHelper.changeDrawableColor(binding.ivStatus.getDrawable(), ContextCompat.getColor(context, R.color.telbelia_green));

                String modDateString = dateFormatter.formatDateRelative(
                        context, refreshed, DateFormatter.getFmtDayMonthYearShort());

                String timeString = dateFormatter.formatTime(context, refreshed);

                binding.tvStatus.setText(String.format(context.getString(
                        R.string.bank_connection_updated_at), modDateString.toLowerCase(), timeString));
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.telbelia_green));

            } else {
                // Every other status starts as a red warning with the mask visible; the consent
                // branches below repaint the icon and text in steel grey.
                binding.ivStatus.setImageResource(R.drawable.telbelia_2_icon_warning_outline);
                binding.ivStatus.setBackgroundResource(0);
                binding.ivStatusWarningMask.setVisibility(View.VISIBLE);
                UiHelper.changeDrawableColor(binding.ivStatus.getDrawable(), ContextCompat.getColor(context, R.color.telbelia_red));
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.telbelia_red));

                if (item.getStatus() == Status.INACTIVE) {
                    binding.tvStatus.setText(R.string.bank_connection_medici_expired);
                } else if (item.getStatus() == Status.CONSENT_EXPIRED) {
                    binding.tvStatus.setText(R.string.bank_connection_medici_consent_expired);
                    setConsentExpiryIconsAndColors();
                } else if (item.getStatus() == Status.CONSENT_EXPIRING) {
                    // Whole days from now until consent expiry, truncated: an expiry 20 hours away
                    // gives 0, which is shown as 1; 50 hours away gives 2.
                    int count = Days.daysBetween(DateTime.now(), new DateTime(item.getConsent_expires())).getDays();
                    if (count == 0) {
                        count = 1; // show at least 1 day if expiring today
                    }
                    binding.tvStatus.setText(context.getString(R.string.bank_connection_medici_consent_expiry_soon, count));
                    setConsentExpiryIconsAndColors();
                } else if (item.getStatus() == Status.INVALID_CREDENTIALS) {
                    displaySpecificErrorIfPossible(item);
                } else if (item.getStatus() == Status.ERROR) {
                    displaySpecificErrorIfPossible(item);
                }
                // Runs for every non-connected status after the text is set, and can show an
                // update button again that bindViewHolder hid for a connection that cannot
                // refresh.
                toggleUpdateButtonVisibility(item);
            }
        }

        /**
         * Must be called after the red warning styling so that its grey key icon and text colour
         * replace it.
         */
        private void setConsentExpiryIconsAndColors() {
            binding.ivStatus.setImageResource(R.drawable.telbelia_2_icon_keys);
            binding.ivStatus.setBackgroundResource(0);
            int steelGreyColor = ContextCompat.getColor(context, R.color.telbelia_steel_grey);
            UiHelper.changeDrawableColor(binding.ivStatus.getDrawable(), steelGreyColor);
            binding.tvStatus.setTextColor(steelGreyColor);
        }

        private void toggleUpdateButtonVisibility(BankConnection item) {
            // The button stays usable when refresh is possible or when the update tap routes to
            // reauth. For example, an ERROR connection with can_refresh false is disabled at 0.25
            // alpha, while a CONSENT_EXPIRED one is enabled and made visible.
            if (!item.getCan_refresh()
                    && !item.getStatus().equals(Status.CONSENT_EXPIRED)
                    && !item.getStatus().equals(Status.CONSENT_EXPIRING)
                    && !item.getStatus().equals(Status.INVALID_CREDENTIALS)) {
                binding.bUpdate.setEnabled(false);
                binding.bUpdate.setAlpha(ALPHA_DISABLED);
            } else {
                binding.bUpdate.setEnabled(true);
                binding.bUpdate.setAlpha(1f);
                binding.bUpdate.setVisibility(View.VISIBLE);
            }
        }

        private void displaySpecificErrorIfPossible(BankConnection item) {
            // Prefers the connection's own error message; a missing error object or a missing
            // message falls back to the generic error string.
            if (item.getError() != null && item.getError().getMessage() != null) {
                binding.tvStatus.setText(item.getError().getMessage());
            } else {
                binding.tvStatus.setText(R.string.bank_connection_error);
            }
        }
    }

    /**
     * AutoValue generates the immutable implementation with value-based equals and hashCode; an
     * instance sent as the first bind payload turns a row's loading spinner on or off.
     */
    @AutoValue
    public static abstract class BankConnectionItemState implements Serializable {

        public static BankConnectionItemState create(boolean isLoading) {
            return new AutoValue_BankConnectionAdapterDelegate_BankConnectionItemState(isLoading);
        }

        public abstract boolean isLoading();
    }

    public interface OnBankConnectionEditListener {
        void onBankConnectionEdit(int position, BankConnection connection);
    }

    public interface OnBankConnectionUpdateListener {
        void onBankConnectionUpdate(int position, BankConnection connection);
    }

    public interface OnReviewEntriesListener {
        void onReviewEntries(int position, BankConnection connection);
    }

    /**
     * Unlike the other callbacks, this one gets no position, only the connection that needs
     * re-authorisation.
     */
    public interface OnBankConnectionReauthListener {
        void onBankConnectionReauth(BankConnection connection);
    }
}
