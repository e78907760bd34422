package typekey;

/** The qualifier of a type key that has none. */
public @interface TypeKeyTable {
}
