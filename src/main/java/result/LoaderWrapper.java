package result;

/** The loader that produced a result. */
public final class LoaderWrapper {
}
