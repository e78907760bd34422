package threading;

import kotlin.coroutines.Continuation;

/** Runs a suspended call on the given kind of thread and resumes the continuation with its result. */
public interface ThreadRunner {
    Object run(ThreadKind kind, Continuation continuation);
}
