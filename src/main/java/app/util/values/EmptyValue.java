package app.util.values;

/**
 * Has no fields or methods, so its instances carry no data at all.
 */
public final class EmptyValue {
}
