package events;

/** An element that IntKeyedListMap files under an int key (a horizontal list page keeps its row items so). */
public interface KeyedListener {
}
