package typekey;

/** Marks a type without members. */
public interface Marker {
}
