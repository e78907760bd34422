/*
 * Declares the contract between the entries review screen and its presenter: the View takes
 * display, pagination and navigation commands, and the Presenter loads a page of reviews, updates
 * one review or fetches one by id.
 */
package com.garlalio.android.expensoor.activities.entry.review;

import com.garlalio.android.expensoor.bank.mvp.BasePresenter;
import com.garlalio.android.expensoor.bank.mvp.BaseView;
import com.telbelia.api.rest.model.Review;

import java.util.List;

public class EntriesReviewContract {
    public interface View extends BaseView<Presenter> {
        void showContent(boolean show);
        void showProgress(boolean show);
        void showErrorNoNetwork();
        void showReviewEntries(List<Review> reviewEntries, int count);
        void setReviewEntriesCount(int count);
        void setPaginationParameters(int page, int perPage);
        void disableNavigation();
        void updateNavigation(int count);
        void forceFinishActivity(boolean force);
        void closeActivity();
    }

    /**
     * Presenter has no access modifier, unlike View, so only code in this package can name the
     * presenter contract.
     */
    interface Presenter extends BasePresenter<View> {
        void getReviewEntries(String accountId, int page, int perPage);
        void updateReviewEntry(Review review);
        void getReviewEntry(String id);
    }
}
