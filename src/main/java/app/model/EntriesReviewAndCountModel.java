/*
 * AutoValue page of review entries with the total count and paging values. Its factory is
 * package-private, so only code in app.model can build instances.
 */
package app.model;

import com.google.auto.value.AutoValue;
import com.telbelia.api.rest.model.Review;

import java.util.List;

@AutoValue
public abstract class EntriesReviewAndCountModel {

    public abstract List<Review> reviewEntries();

    public abstract int reviewsCount();

    public abstract int nextPage();

    public abstract int perPage();

    static EntriesReviewAndCountModel create(List<Review> entries, int count, int nextPage, int perPage) {
        return new AutoValue_EntriesReviewAndCountModel(entries, count, nextPage, perPage);
    }
}
