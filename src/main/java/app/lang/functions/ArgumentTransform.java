package app.lang.functions;

import kotlin.jvm.functions.Function1;

/** Function of one argument. */
public interface ArgumentTransform extends Function1 {
}
