package values;

import kotlin.jvm.functions.Function0;

/** A result that may be unspecified; orElse then yields the fallback's result instead. */
public interface ResultHolder {
    ResultHolder orElse(Function0 fallback);
}
