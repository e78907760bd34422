package app.physics;

/**
 * Marks the bubble chart's listener for a bubble whose selection a tap removes.
 */
public interface BubbleDeselectListener {
}
