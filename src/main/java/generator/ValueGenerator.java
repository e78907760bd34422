package generator;

/** Per-thread generator state, created on a thread's first use. */
public final class ValueGenerator {
}
