package app.functions;

import kotlin.jvm.functions.Function1;

/** A function of one argument, as element transforms are called. */
public interface Transform extends Function1<Object, Object> {
}
