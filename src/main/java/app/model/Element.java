package app.model;

/**
 * One element handed to an edge's handler.
 */
public interface Element {
}
