/*
 * Drives the entries review screen: it loads a page of reviews for one account, sends edits of a
 * single review, fetches one review by id, and deletes an entry locally before asking for a sync.
 * Each remote call runs through a use case with a fresh single-result observer that reports back
 * to the view. The view is stored by setView and cleared by unsubscribe, so setView must come
 * before any load. Only the page-load observer drives the progress, content and navigation states;
 * the other two only report missing network.
 */
package com.garlalio.android.expensoor.activities.entry.review;

import android.content.Context;
import android.text.TextUtils;

import com.garlalio.android.expensoor.data.network.ErrorManager;
import app.model.EntriesReviewAndCountModel;
import com.garlalio.android.expensoor.domain.usecase.entries.GetReviewEntries;
import com.garlalio.android.expensoor.domain.usecase.entries.GetReviewEntry;
import com.garlalio.android.expensoor.domain.usecase.entries.UpdateReviewEntry;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.entry.EditScope;
import com.garlalio.android.expensoor.model.entry.EntryModifiers;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncParamsBuilder;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.sync.action.ActionName;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.utils.EntryHelper;
import com.telbelia.api.rest.model.Review;
import com.telbelia.api.rest.model.ReviewType;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class EntriesReviewPresenter implements EntriesReviewContract.Presenter {

    /**
     * Null before setView and after unsubscribe; the page-load observer uses it without a null
     * check, while the other two observers check it.
     */
    private EntriesReviewContract.View view;
    private final GetReviewEntries getReviewEntries;
    private final UpdateReviewEntry updateReviewEntry;
    private final GetReviewEntry getReviewEntry;

    HashSet<EntryModel> entriesCurrentlySyncing = new HashSet<>();
    EntryModel entryCurrentlySyncing = null;

    @Inject
    EntriesReviewPresenter(GetReviewEntries getReviewEntries,
                           UpdateReviewEntry updateReviewEntry,
                           GetReviewEntry getReviewEntry) {
        this.getReviewEntries = getReviewEntries;
        this.updateReviewEntry = updateReviewEntry;
        this.getReviewEntry = getReviewEntry;
    }

    @Override
    public void setView(EntriesReviewContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {
    }

    /**
     * The pending page load is cancelled because its observer calls the view without a null check;
     * update and single-review requests are left to finish and skip the view when it is null.
     */
    @Override
    public void unsubscribe() {
        view = null;
        getReviewEntries.cancel();
    }

    /**
     * Works in three steps: delete locally through the content resolver, notify EntryHelper, then
     * queue a sync that lists MODIFY_LIST before a GET_LIST bounded by the filter's timespan start
     * and end strings.
     */
    public void deleteEntry(Context context, FilteringSettings filteringSettings, EntryModel entry) {
        BatchRequestList batchRequestList = new BatchRequestList();
        ((EntryModifiers) entry.getModifiers()).scope = EditScope.CURRENT;
        // The scope is set on the modifiers before batchDelete so the batch is built with it; the
        // cast throws if the entry's modifiers are not EntryModifiers.
        entry.batchDelete(batchRequestList, null);
        batchRequestList.execute(context.getContentResolver());
        EntryHelper.onEntriesDeleted(context, entry);
        SyncUtils.sync(context, new SyncAdapterRequestsBuilder()
                .add(EntriesResource.class, ActionName.MODIFY_LIST)
                .add(EntriesResource.class, ActionName.GET_LIST, new SyncParamsBuilder().setFrom(filteringSettings.getTimespan().getStartDateString()).setTo(filteringSettings.getTimespan().getEndDateString()).build())
                .build());
    }

    /**
     * Wraps the single account id into a list and passes null for the third parameter; for
     * example, ("a1", 2, 20) becomes Params.create(2, 20, null, ["a1"]).
     */
    @Override
    public void getReviewEntries(String accountId, int page, int perPage) {
        List<String> accountIds = new ArrayList<>();
        accountIds.add(accountId);
        getReviewEntries.execute(getEntriesReviewObserver(), GetReviewEntries.Params.create(page, perPage, null, accountIds));
    }

    @Override
    public void updateReviewEntry(Review entry) {
        //validation
        if((entry.getType() == ReviewType.TRANSFER)
                && TextUtils.isEmpty(entry.getMatch()) && TextUtils.isEmpty(entry.getAccount())) {
            return;
        }
        updateReviewEntry.execute(getUpdateReviewEntryObserver(), UpdateReviewEntry.Params.create(entry));
    }

    @Override
    public void getReviewEntry(String id) {
        // The fetched review goes only to getReviewObserver, which logs it and does not pass it to
        // the view.
        getReviewEntry.execute(getReviewObserver(), GetReviewEntry.Params.Companion.create(id));
    }

    private DisposableSingleObserver<EntriesReviewAndCountModel> getEntriesReviewObserver() {
        return new DisposableSingleObserver<EntriesReviewAndCountModel>() {
            // Runs when the request is subscribed, so the screen shows only progress and blocks
            // navigation until a result or error arrives.
            @Override
            public void onStart() {
                view.showContent(false);
                view.showProgress(true);
                view.disableNavigation();
            }

            @Override
            public void onSuccess(EntriesReviewAndCountModel entriesReviewAndCountModel) {
                // The reviews count, not the page size, feeds the list, the counter and the
                // navigation; nextPage and perPage are stored for the next call to
                // getReviewEntries.
                if (entriesReviewAndCountModel.reviewEntries().size() > 0) {
                    view.showReviewEntries(entriesReviewAndCountModel.reviewEntries(), entriesReviewAndCountModel.reviewsCount());
                    view.setReviewEntriesCount(entriesReviewAndCountModel.reviewsCount());
                    view.setPaginationParameters(entriesReviewAndCountModel.nextPage(), entriesReviewAndCountModel.perPage());
                    view.updateNavigation(entriesReviewAndCountModel.reviewsCount());
                    // Progress is hidden only after all the data is set, so content never shows
                    // half-filled.
                    view.showProgress(false);
                    view.showContent(true);
                } else {
                    // No reviews left, so finish the activity
                    view.forceFinishActivity(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.i(e, "Entries review onError %s", e.toString());
                view.showProgress(false);
                view.disableNavigation();

                // Only no-network errors show a message. For any other error the content is shown
                // again; only the progress is hidden and navigation stays disabled.
                if (ErrorManager.isErrorNoNetwork(e)) {
                    view.showContent(false);
                    view.showErrorNoNetwork();
                } else {
                    view.showContent(true);
                }
            }
        };
    }

    private DisposableSingleObserver<Review> getUpdateReviewEntryObserver() {
        return new DisposableSingleObserver<Review>() {
            @Override
            public void onStart() {
            }

            // A successful update leaves the view unchanged.
            @Override
            public void onSuccess(Review review) {
            }

            @Override
            public void onError(Throwable e) {
                Timber.i(e, "Entries review onError");
                // Errors other than no-network are only logged.
                if (ErrorManager.isErrorNoNetwork(e)) {
                    if (view != null) {
                        view.showErrorNoNetwork();
                    }
                }
            }
        };
    }

    private DisposableSingleObserver<Review> getReviewObserver() {
        return new DisposableSingleObserver<Review>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Review review) {
                Timber.d("Entry review fetched");
            }

            @Override
            public void onError(Throwable e) {
                Timber.i(e, "Entries review onError");
                if (ErrorManager.isErrorNoNetwork(e)) {
                    if (view != null) {
                        view.showErrorNoNetwork();
                    }
                }
            }
        };
    }
}
