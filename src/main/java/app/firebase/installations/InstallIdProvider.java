package app.firebase.installations;

/** Gives the installation ids crash reports carry. */
public interface InstallIdProvider extends com.google.firebase.crashlytics.internal.common.InstallIdProvider {
}
