package app.listeners2;

/**
 * A review row that the binders fill once the review's entry, and the entries it may match, are
 * stored locally; as a ReviewSheet it is the target of its radios' listener (ObjectAdapter kind 12).
 */
public interface ReviewItemView extends review.ReviewSheet {
}
