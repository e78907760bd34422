/*
 * Adapter delegate that renders bank connection rows. It inflates a data-bound item layout, and
 * each bind fills in the name, logo, review button, refresh button and a status line chosen from
 * the connection's refresh date and status. A connection with no refresh date gets a spinning icon
 * and starts one background load per id; that load's subscriber rebinds the row through the
 * adapter when data arrives. The refresh state lives in the shared TypedWrapper: its third slot is
 * a map of ids already loading, and its second is a CompositeDisposable holding the subscribers.
 * The click handlers are copied onto the view holder at the end of every bind so its listeners can
 * reach them.
 */
package bank.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.databinding.DataBindingUtil;

import app.bank3.BankRefreshListener;
import app.bank3.FadeAnimatorListener;
import app.bank3.MultiCallback;
import app.callback2.DelegatingCallback;
import app.core.TaggedDispatcher;
import app.databinding.AbstractAccountItemBinding;
import app.pdf.DateFormats;
import app.pdf.ViewUtils;
import app.wrapper.TypedWrapper;
import adapter.delegates.AdapterDelegate;
import adapter.delegates.DelegateAdapter;
import adapter.holders.BaseViewHolder;
import android.os.Handler;
import android.os.Looper;
import app.rx.providers.SchedulerRegistry;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.Executor;
import singles.CreatedSingle;
import bank.sync.RequestMapper;
import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.BankConnection;
import mappers.ResponseMapper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class BankConnectionDelegate implements AdapterDelegate {
    /**
     * Reached by the refresh subscriber through the holder, to replace a row's item once fresh
     * data arrives.
     */
    public final DelegateAdapter adapter;
    public final MultiCallback reconnectHandler;
    public final DelegatingCallback editHandler;
    public final FadeAnimatorListener reviewHandler;
    /**
     * Shared refresh state, read by slot. first is the RequestMapper used to reach the API, second
     * is the CompositeDisposable collecting refresh subscribers, and third is the HashMap of
     * connection ids whose load has started.
     */
    public final TypedWrapper refreshManager;
    public final BankRefreshListener retryHandler;

    /**
     * The listener argument is stored as editHandler and opens the edit screen on click.
     */
    public BankConnectionDelegate( DelegateAdapter adapter,  TypedWrapper refreshManager,  MultiCallback reconnectHandler,  DelegatingCallback listener,  FadeAnimatorListener reviewHandler,  BankRefreshListener retryHandler) {
        super();
        this.adapter = adapter;
        this.reconnectHandler = reconnectHandler;
        this.editHandler = listener;
        this.reviewHandler = reviewHandler;
        this.refreshManager = refreshManager;
        this.retryHandler = retryHandler;
    }

    @Override
    public BaseViewHolder createViewHolder( ViewGroup parent) {
            // Inflated with attachToRoot false, so the view is returned unattached and the caller
            // decides where it goes.
            final AbstractAccountItemBinding binding = (AbstractAccountItemBinding)DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_item_bank_connection, parent, false);
            return new BankConnectionViewHolder(this, binding);
        }

    @Override
    public boolean isForViewType(int position,  Object items) {
        // The size check makes a past-the-end position answer false instead of throwing; for
        // example, position 4 in a 4-item list is rejected.
        return position < ((List)items).size() && ((List)items).get(position) instanceof BankConnection;
    }

    @Override
    public void bindViewHolder( Object items, int position,  BaseViewHolder holder) {
        // A full bind passes no payloads, so no loading state is applied and the progress views
        // keep their layout defaults.
        this.bindItem((List)items, position, holder, (List)null);
    }

    @Override
    public void bindViewHolderWithPayloads( Object items, int position,  BaseViewHolder holder,  List payloads) {
        this.bindItem((List)items, position, holder, payloads);
    }

    /**
     * Sets or resets every view it touches, because holders are reused across rows. A first
     * payload of BankConnectionItemState also swaps the refresh button for the progress bar. The
     * item is cast without a check, so only positions that isForViewType accepted may reach here.
     */
    public void bindItem( List items, int position,  BaseViewHolder h,  List payloads) {
        BankConnectionViewHolder holder = (BankConnectionViewHolder)h;
        BankConnection connection = (BankConnection)items.get(position);
        BankConnectionItemState state = null;
        // Only the first payload is looked at; a list with other or non-state payloads leaves the
        // loading views as they are.
        if(payloads != null && payloads.size() > 0 && payloads.get(0) instanceof BankConnectionItemState) {
            state = (BankConnectionItemState)payloads.get(0);
        }

        holder.binding.firstTitle.setText(connection.getName());
        // The placeholder is tinted once per bind before Glide shows it while the logo loads.
        Drawable date = holder.context.getDrawable(2131231307);
        int datePattern = holder.context.getColor(R.color.telbelia_grey_light_80);
        ViewUtils.tintDrawable(date, datePattern);
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(holder.context).load(connection.getLogo()).placeholder(date).apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform());
        requestBuilder.into(holder.binding.squareImage);
        // 8 is View.GONE and 0 is View.VISIBLE. A review count of 0 hides the button, while a
        // count of 3 shows it with the label formatted from "3".
        holder.binding.secondaryButton.setVisibility(connection.getReview().intValue() == 0?8:0);
        String date1 = holder.context.getString(R.string.bank_connection_review_entries, new Object[]{String.valueOf(connection.getReview())});
        holder.binding.secondaryButton.setText(date1);
        // Enabled state and full alpha are restored first, because the status branch below may
        // have dimmed this button for the row previously bound to the same holder.
        holder.binding.tertiaryButton.setEnabled(true);
        holder.binding.tertiaryButton.setAlpha(1.0F);
        if(connection.getCan_refresh()) {
            holder.binding.tertiaryButton.setVisibility(0);
        } else {
            holder.binding.tertiaryButton.setVisibility(8);
        }

        Date date2 = connection.getRefreshed();
        app.time.DateValue dateValue = new app.time.DateValue(date2);
        Object datePattern2 = DateFormats.shortDate;
        // Image, background, animation and padding are cleared first, so a recycled holder doesn't
        // keep the spinner or padding from its previous row.
        holder.binding.firstImage.setImageResource(0);
        holder.binding.firstImage.setBackgroundResource(0);
        holder.binding.firstImage.clearAnimation();
        holder.binding.firstImage.setPadding(0, 0, 0, 0);
        // A null refresh date is treated as "no data yet", so the row shows the fetching state and
        // may start a load.
        if(connection.getRefreshed() == null) {
            int padding = holder.context.getResources().getDimensionPixelSize(R.dimen.padding_micro);
            holder.binding.firstImage.setPadding(padding, padding, padding, padding);
            holder.binding.firstImage.setImageDrawable(holder.context.getDrawable(2131231270));
            holder.binding.secondImage.setVisibility(8);
            LinearInterpolator d = new LinearInterpolator();
            // Rotates a full turn about the icon's own centre (relative type 1, pivot 0.5), taking
            // 1000 ms per turn, repeating forever (count -1) at constant speed.
            RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            rotate.setDuration(1000L);
            rotate.setRepeatCount(-1);
            rotate.setInterpolator(d);
            rotate.setFillAfter(true);
            holder.binding.firstImage.setAnimation(rotate);
            holder.binding.secondTitle.setText(R.string.bank_connection_fetching_data);
            int textColor3 = holder.context.getColor(R.color.left_drawer_icon_tint);
            holder.binding.secondTitle.setTextColor(textColor3);
            TypedWrapper refreshManager = holder.delegate.refreshManager;
            final HashMap refreshing = (HashMap)refreshManager.third;
            // Load the connection in the background once and rebind the row when it has been refreshed.
            if(!refreshing.containsKey(connection.getId())) {
                // Builds the refresh pipeline: a single API call for this id becomes a Flowable
                // that is resubscribed as the ResponseMapper decides. It runs on the registry's
                // third scheduler, and results are posted to the main looper so the subscriber can
                // update views.
                RequestMapper requestMapper = (RequestMapper)refreshManager.first;
                String id = connection.getId();
                api.requests.ApiRequestG api = requestMapper.source.api;
                TaggedDispatcher call = new TaggedDispatcher(5, api, id, false);
                ResponseMapper mapper = new ResponseMapper(28);
                Executor mainThread = runnable -> new Handler(Looper.getMainLooper()).post(runnable);
                Flowable<Object> refreshOperation = new CreatedSingle(call, 0).toFlowable().repeatWhen(mapper)
                        .subscribeOn(SchedulerRegistry.thirdScheduler).observeOn(Schedulers.from(mainThread));
                CompositeDisposable disposables = (CompositeDisposable)refreshManager.second;
                BankConnectionRefreshSubscriber subscriber = new BankConnectionRefreshSubscriber(holder);
                refreshOperation.subscribe(subscriber);
                // Kept in the shared CompositeDisposable, so disposing that container also cancels
                // refreshes still running.
                disposables.add(subscriber);
                // Recorded after subscribing, so later binds of this id, including rebinds while
                // the spinner shows, skip starting another load.
                refreshing.put(connection.getId(), connection);
            }
        } else if(connection.getStatus() == BankConnection.Status.CONNECTED) {
            // Connected rows show a green-tinted icon on a circular background, hide the second
            // image, and report when the data was last refreshed.
            holder.binding.firstImage.setImageResource(2131231290);
            holder.binding.firstImage.setBackgroundResource(R.drawable.circle_bank_connection_bg);
            holder.binding.secondImage.setVisibility(8);
            Drawable connectedFormatted = holder.binding.firstImage.getDrawable();
            int green = holder.context.getColor(R.color.telbelia_green);
            ViewUtils.tintDrawable(connectedFormatted, green);
            String updated = holder.context.getString(R.string.bank_connection_updated_at);
            String updatedWhen = DateFormats.formatDateOrRelative(holder.context, dateValue, DateFormats.shortDate);
            String updatedAt = DateFormats.formatTime(holder.context, dateValue);
            // The format string takes two values: the date or relative-day text, lower-cased to
            // read mid-sentence, then the time.
            holder.binding.secondTitle.setText(String.format(updated, new Object[]{updatedWhen.toLowerCase(), updatedAt}));
            int textColor = holder.context.getColor(R.color.telbelia_green);
            holder.binding.secondTitle.setTextColor(textColor);
        } else {
            // Any other status starts from a red-tinted icon with the second image shown. The
            // checks below then set the status text, and the two consent statuses swap the icon
            // through showErrorIcon.
            holder.binding.firstImage.setImageResource(2131231328);
            holder.binding.firstImage.setBackgroundResource(0);
            holder.binding.secondImage.setVisibility(0);
            Drawable errorImage = holder.binding.firstImage.getDrawable();
            int colorRed = holder.context.getColor(R.color.telbelia_red);
            ViewUtils.tintDrawable(errorImage, colorRed);
            colorRed = holder.context.getColor(R.color.telbelia_red);
            holder.binding.secondTitle.setTextColor(colorRed);
            if(connection.getStatus() == BankConnection.Status.INACTIVE) {
                holder.binding.secondTitle.setText(R.string.bank_connection_medici_expired);
            } else if(connection.getStatus() == BankConnection.Status.CONSENT_EXPIRED) {
                holder.binding.secondTitle.setText(R.string.bank_connection_medici_consent_expired);
                holder.showErrorIcon();
            } else if(connection.getStatus() == BankConnection.Status.CONSENT_EXPIRING) {
                app.time.DateValue timeInSeconds = new app.time.DateValue();
                Date now = connection.getConsent_expires();
                app.time.DateValue diff = new app.time.DateValue(now);
                // Whole days from now until consent expiry. A result of 0, as when expiry falls
                // later the same day, is shown as 1 so the message never counts zero days.
                int days = org.joda.time.Days.daysBetween(timeInSeconds, diff).getDays();
                if(days == 0) {
                    days = 1;
                }

                holder.binding.secondTitle.setText(holder.context.getString(R.string.bank_connection_medici_consent_expiry_soon, new Object[]{Integer.valueOf(days)}));
                holder.showErrorIcon();
            } else if(connection.getStatus() == BankConnection.Status.INVALID_CREDENTIALS) {
                holder.showError(connection);
            } else if(connection.getStatus() == BankConnection.Status.ERROR) {
                holder.showError(connection);
            }

            // The button is disabled and drawn at 25% alpha only when the connection can't refresh
            // and its status is not consent expired, consent expiring or invalid credentials.
            // Those three stay tappable because the click listener sends them into a reconnect
            // flow.
            if(!connection.getCan_refresh() && !connection.getStatus().equals(BankConnection.Status.CONSENT_EXPIRED) && !connection.getStatus().equals(BankConnection.Status.CONSENT_EXPIRING) && !connection.getStatus().equals(BankConnection.Status.INVALID_CREDENTIALS)) {
                holder.binding.tertiaryButton.setEnabled(false);
                holder.binding.tertiaryButton.setAlpha(0.25F);
            } else {
                holder.binding.tertiaryButton.setEnabled(true);
                holder.binding.tertiaryButton.setAlpha(1.0F);
                // Forced visible here even when can_refresh is false, overriding the GONE set
                // earlier, so statuses that can be reconnected keep the button.
                holder.binding.tertiaryButton.setVisibility(0);
            }
        }

        if(state != null) {
            // While loading, the button turns INVISIBLE (4), keeping its space, and the progress
            // bar shows in its place; when not loading, the progress bar is GONE.
            holder.binding.tertiaryButton.setVisibility(state.loading?4:0);
            holder.binding.progressBar.setVisibility(state.loading?0:8);
        }

        // The handlers and the bound connection go onto the holder on every bind, because its
        // click listeners read them only at click time.
        holder.reconnectHandler = this.reconnectHandler;
        holder.editHandler = this.editHandler;
        holder.retryHandler = this.retryHandler;
        holder.reviewHandler = this.reviewHandler;
        holder.boundItem = connection;
    }
}
