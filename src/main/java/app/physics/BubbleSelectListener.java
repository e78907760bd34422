package app.physics;

/**
 * Marks the bubble chart's listener for a bubble that gets selected by a tap.
 */
public interface BubbleSelectListener {
}
