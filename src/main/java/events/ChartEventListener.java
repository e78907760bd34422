package events;

/** Marks a listener of the bar chart's navigation events (posted on the event bus). */
public interface ChartEventListener {
}
