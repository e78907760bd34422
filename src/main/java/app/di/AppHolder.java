package app.di;

import com.garlalio.android.expensoor.App;

/**
 * Holds the Application instance handed to {@link AppComponent}.
 */
public final class AppHolder {

    /**
     * Must be assigned before any provider in AppComponent calls get().
     */
    public App app;
}
