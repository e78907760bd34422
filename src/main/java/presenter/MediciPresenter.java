package presenter;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The scope a screen's or a request's background work runs in: a supervisor job on the IO
 * dispatcher, so one failed task does not cancel the others. source is what the presenter serves.
 */
public final class MediciPresenter implements kotlinx.coroutines.CoroutineScope {
    public final Object source;
    private final CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO());

    public MediciPresenter() {
        this(null);
    }

    public MediciPresenter(Object source) {
        this.source = source;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
