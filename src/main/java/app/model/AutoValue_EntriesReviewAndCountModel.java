/*
 * Holds one page of review entries with the total review count and the paging values nextPage and
 * perPage. The list must be non-null. The three ints are stored as given, with no range check, and
 * all four fields take part in equality, hashing and the string form.
 */
package app.model;

import com.telbelia.api.rest.model.Review;

import java.util.List;
import java.util.Objects;

/** The value class for EntriesReviewAndCountModel, as AutoValue writes it. */
final class AutoValue_EntriesReviewAndCountModel extends EntriesReviewAndCountModel {
    private final List<Review> reviewEntries;
    private final int reviewsCount;
    private final int nextPage;
    private final int perPage;

    AutoValue_EntriesReviewAndCountModel(List<Review> reviewEntries, int reviewsCount, int nextPage, int perPage) {
        // Only the list is checked for null. The ints are primitives and take any value, zero or
        // negative included.
        this.reviewEntries = Objects.requireNonNull(reviewEntries, "Null reviewEntries");
        this.reviewsCount = reviewsCount;
        this.nextPage = nextPage;
        this.perPage = perPage;
    }

    @Override
    public List<Review> reviewEntries() {
        return reviewEntries;
    }

    @Override
    public int reviewsCount() {
        return reviewsCount;
    }

    @Override
    public int nextPage() {
        return nextPage;
    }

    @Override
    public int perPage() {
        return perPage;
    }

    @Override
    public String toString() {
        // The whole review list is printed, so the string grows with the page size.
        return "EntriesReviewAndCountModel{reviewEntries=" + reviewEntries + ", reviewsCount=" + reviewsCount
                + ", nextPage=" + nextPage + ", perPage=" + perPage + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EntriesReviewAndCountModel)) {
            return false;
        }
        EntriesReviewAndCountModel that = (EntriesReviewAndCountModel) o;
        // The list is compared first with its equals, then the three ints with ==. All four must
        // match, so two pages with the same reviews but a different nextPage are not equal.
        return reviewEntries.equals(that.reviewEntries()) && reviewsCount == that.reviewsCount()
                && nextPage == that.nextPage() && perPage == that.perPage();
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the three ints and combines them with the list in field order,
        // matching what equals compares.
        return Objects.hash(reviewEntries, reviewsCount, nextPage, perPage);
    }
}
