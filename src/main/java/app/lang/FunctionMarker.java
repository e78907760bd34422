package app.lang;

/** Marks a value that can be invoked as a function. */
public interface FunctionMarker extends kotlin.Function {
}
