package app.functions;

import kotlin.jvm.functions.Function0;

/** Gives one value each time it is invoked, for lazy lookups. */
public interface Source extends Function0<Object> {
}
