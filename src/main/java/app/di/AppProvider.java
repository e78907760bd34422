package app.di;

/**
 * {@link inject.InstanceFactory} that returns the Application instance stored in the holder.
 */
public final class AppProvider implements inject.InstanceFactory {

    public final int kind;
    public final AppHolder holder;

    public AppProvider(AppHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Object get() {
        // Both kinds return holder.app as read at the time of the call.
        switch (kind) {
            case 0:
                return holder.app;
            default:
                return holder.app;
        }
    }
}
