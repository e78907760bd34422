package app.loading;

/** What a DelegatingLoader reads its models from. */
public interface LoaderSource {
}
