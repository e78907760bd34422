package id;

/** Marks a type without members. */
public interface Marker {
}
