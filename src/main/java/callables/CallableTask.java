package callables;

import java.util.concurrent.Callable;

/** Work whose result is posted back to a target. */
public interface CallableTask extends Callable {
}
