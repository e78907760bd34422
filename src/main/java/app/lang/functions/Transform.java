package app.lang.functions;

import kotlin.jvm.functions.Function0;

/** Function without arguments. */
public interface Transform extends Function0 {
}
