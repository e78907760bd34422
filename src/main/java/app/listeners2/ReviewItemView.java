package app.listeners2;

/**
 * A review row that the binders fill once the review's entry, and the entries it may match, are
 * stored locally.
 */
public interface ReviewItemView {
}
