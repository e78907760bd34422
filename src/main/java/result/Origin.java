package result;

/** Where a loader result came from. */
public final class Origin {
}
