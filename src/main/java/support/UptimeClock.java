package support;

/** The monotonic clock of the transport runtime; the kind number is not used. */
public class UptimeClock extends com.google.android.datatransport.runtime.time.UptimeClock {
    public UptimeClock(int kind) {
    }
}
