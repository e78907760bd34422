package app.errors;

/** The shared preset stack trace of cancellations made before their mode is set. */
final class CancellationTraces {
    static final StackTraceElement[] elements = new StackTraceElement[0];

    private CancellationTraces() {
    }
}
