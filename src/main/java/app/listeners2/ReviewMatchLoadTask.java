/*
 * Completion task for a background sync that finishes binding a review card. The first constructor
 * sets state 0 and keeps an entry record; the second sets state 1 and keeps an entry id. The
 * payload field holds whichever of the two was given. On success, state 0 loads the records for
 * each of the review's match ids and hands them to a ServiceFactory, while state 1 looks up the
 * now-synced record and lets the app component bind it. A failed sync does nothing in either
 * state.
 */
package app.listeners2;

import android.content.Context;

import com.telbelia.api.rest.model.Review;

import java.io.Serializable;
import java.util.ArrayList;

import app.maps.internal.CoroutineUtils;

import app.playservices.AppComponent;

import app.review.ServiceFactory;

import ui.EntryRecord;

public final class ReviewMatchLoadTask extends CoroutineUtils {
    public final int state;
    public final AppComponent controller;
    public final Review review;
    public final ReviewItemView callback;
    public final Serializable payload;

    public ReviewMatchLoadTask(AppComponent controller, Review review, ReviewItemView callback,
            EntryRecord entryRecord) {
        this.state = 0;
        this.controller = controller;
        this.review = review;
        this.callback = callback;
        this.payload = entryRecord;
    }

    public ReviewMatchLoadTask(AppComponent controller, String entryId,
            Review review, ReviewViewHolder reviewViewHolder) {
        this.state = 1;
        this.controller = controller;
        this.payload = entryId;
        this.review = review;
        this.callback = reviewViewHolder;
    }

    @Override
    public final void onComplete(boolean success) {
        // Any state other than 0 takes the default branch, which casts the payload to String.
        switch (this.state) {
            case 0:
                if (success) {
                    ArrayList matches = new ArrayList();
                    Review review = this.review;
                    for (String entryId : review.getMatches()) {
                        // Records are read through the component's appContext, which ReviewAdapter
                        // sets when binding.
                        Context context = this.controller.appContext;
                        matches.add((EntryRecord) new EntryRecord(context).findByEntityId(entryId));
                    }
                    ReviewItemView callback = this.callback;
                    ServiceFactory serviceFactory =
                            new ServiceFactory(this.controller, callback);
                    serviceFactory.bindReviewItem(
                            matches,
                            review,
                            (EntryRecord) this.payload,
                            callback);
                }
                break;
            default:
                if (success) {
                    Context context = this.controller.appContext;
                    this.controller.bindReview(
                            (EntryRecord) new EntryRecord(context)
                                    .findByEntityId((String) this.payload),
                            this.review,
                            this.callback);
                    break;
                }
        }
    }
}
