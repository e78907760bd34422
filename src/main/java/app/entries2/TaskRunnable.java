package app.entries2;

import android.text.TextUtils;

import app.billing.BillingCallbacks;
import app.billing.BillingManager;
import app.billing.model.SubscriptionOffer;
import com.android.billingclient.api.BillingFlowParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Future;

import app.click.EntriesQuery;
import app.core.DispatchHolder;
import app.formatting.AmountFormatter;
import app.planning.ActivityCallback;
import app.sync.SyncAction;
import app.timespan.IndexedTimeSpan;
import app.accountsdrawer.CustomTimeSpanFragment;
import app.accountsdrawer.CustomTimeSpanPagerAdapter;
import itemanimation.ItemAnimationInfo;
import results.ResultTarget;
import ui.TimespanModel;
import timber.log.Timber;

public final class TaskRunnable implements Runnable
{
	public final int type;

	public final Object owner;

	public Object payload;

	public TaskRunnable(int i, Object obj, Object obj1) {
		type = i;
		owner = obj;
		payload = obj1;
	}

	/**
	 * This constructor stores its arguments the other way round from the three-argument one: obj
	 * becomes payload and obj1 becomes owner. The flag is never read.
	 */
	public TaskRunnable(int i, Object obj, Object obj1, boolean flag) {
		type = i;
		payload = obj;
		owner = obj1;
	}

	@Override
	public final void run() {


		// Each type runs a different deferred task; owner and payload hold the values it works on
		int kind = type;
		switch (kind) {
		case 0:
			DispatchHolder searchHolder = (DispatchHolder)owner;
			// The filter is applied only while the fragment is added, so a search that fires after
			// it is detached does nothing.
			if (((EntriesFragment)searchHolder.secondary).isAdded()) {
				// For example, "  Food " becomes "food" and a blank query becomes null, which
				// clears the search text. The filter is copied, so the browser's filter itself is not
				// changed.
				String query = ((String)payload).trim().toLowerCase();
				EntriesFragment fragment = (EntriesFragment)searchHolder.secondary;
				EntriesQuery filter = fragment.entriesBrowser.filter.clone();
				filter.note = (!query.isEmpty() ? query : null);
				((EntriesFragment)searchHolder.secondary).entriesBrowser.applyFilter(filter);
			}
			return;
		case 1:
			((BillingCallbacks)payload).onSetupFinished();
			Timber.d("Setup successful. Querying inventory.", new Object[0]);
			BillingManager billingHelper = (BillingManager)owner;
			r4.e_2 queryTask = new r4.e_2(billingHelper, 11);
			if (billingHelper.connected) {
				queryTask.run();
			} else {
				billingHelper.billingClient.startConnection(new app.core.MultiActionHandler(25, billingHelper, queryTask, false));
			}
			return;
		case 2:
			BillingManager purchaseHelper = (BillingManager)owner;
			SubscriptionOffer product = (SubscriptionOffer)payload;
			String offerToken = product.offerToken;
			if (TextUtils.isEmpty(offerToken)) {
				throw new IllegalArgumentException("offerToken can not be empty");
			}
			BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
					.setProductDetails(product.productDetails).setOfferToken(offerToken).build();
			BillingFlowParams flowParams = BillingFlowParams.newBuilder()
					.setProductDetailsParamsList(Collections.singletonList(productParams)).build();
			int responseCode = purchaseHelper.billingClient.launchBillingFlow(purchaseHelper.context, flowParams).getResponseCode();
			// pendingProduct is recorded only when the launch returns 0. Any other code
			// goes to onBillingError and leaves pendingProduct unchanged.
			if (responseCode == 0) {
				purchaseHelper.pendingProduct = product;
			} else {
				(purchaseHelper.listener).onBillingError(responseCode);
			}
			return;
		case 3:
			CustomTimeSpanFragment contentFragment = (CustomTimeSpanFragment)((ActivityCallback)owner).target;
			TimespanModel stateChange = (TimespanModel)payload;
			// Indexed spans are skipped, so the title only changes once a custom span
			// arrives.
			if (!(stateChange.timespan instanceof IndexedTimeSpan)) {
				CustomTimeSpanPagerAdapter presenter = (CustomTimeSpanPagerAdapter)contentFragment.pagerAdapter;
				presenter.pageTitle = AmountFormatter.formatTimespan(contentFragment.getActivity(), stateChange.currentTimespan);
				presenter.notifyDataSetChanged();
			}
			return;
		case 5:
			// This acts as a timeout. A future that is still running is cancelled with
			// interruption, then the fallback in owner runs if one was given.
			Future future = (Future)payload;
			if (!future.isDone() && !future.isCancelled()) {
				Runnable runnable = (Runnable)owner;
				future.cancel(true);
				com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "Async task is taking too long, cancel it!");
				if (runnable != null) {
					runnable.run();
				}
			}
			return;
		case 13:
			SyncAction animator = (SyncAction)owner;
			ArrayList<ItemAnimationInfo> pending = (ArrayList)payload;
			// The size is read before the loop. After every item is passed to onItemRemoved, the
			// list is emptied and taken out of animator.store.
			int pendingCount = pending.size();
			for (int index = 0; index < pendingCount; index++) {
				animator.onItemRemoved(pending.get(index));
			}
			pending.clear();
			((ArrayList)animator.store).remove(pending);
			return;
		case 15:
			ResultTarget consumer = (ResultTarget)payload;
			consumer.accept(owner);
			return;
		default:
			// The other kinds (library internals nothing here constructs) are in
			// TaskRunnableInternals, which stays out of the build.
			throw new IllegalStateException("Unknown task kind " + kind);
		}
	}
}
