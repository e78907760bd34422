package app.oblanex;

/** Remembers whether the extraction foreground service should be running. */
public final class ExtractionNotifier {
    private boolean serviceRunning;

    public synchronized void setServiceRunning(boolean running) {
        this.serviceRunning = running;
    }
}
