/*
 * Holds one Review from the API model package in a final field.
 */
package model;

import com.telbelia.api.rest.model.Review;

public final class ReviewHolder {
    public final Review review;

    public ReviewHolder(Review review) {
        this.review = review;
    }
}
