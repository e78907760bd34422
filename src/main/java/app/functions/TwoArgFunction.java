package app.functions;

import kotlin.jvm.functions.Function2;

/** A function of two arguments, as suspend lambdas are called. */
public interface TwoArgFunction extends Function2<Object, Object, Object> {
}
