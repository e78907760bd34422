package functions;

import kotlin.jvm.functions.Function2;

/** A composable body or restart lambda: invoked with the composer and the changed flags. */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
