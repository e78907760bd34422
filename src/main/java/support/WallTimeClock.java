package support;

/** The wall clock of the transport runtime; the kind number is not used. */
public class WallTimeClock extends com.google.android.datatransport.runtime.time.WallTimeClock {
    public WallTimeClock(int kind) {
    }
}
