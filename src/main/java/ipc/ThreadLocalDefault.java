/*
 * Supplies a per-thread default value chosen by kind, created on a thread's first get() and kept
 * for that thread. Kind 0 gives 0L, and any kind above 4 gives Boolean.FALSE.
 */
package ipc;

import generator.ValueGenerator;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import timezone.TimeZoneHolder;

public final class ThreadLocalDefault extends ThreadLocal {

    public final int kind;

    public ThreadLocalDefault(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0 :
                return 0L;

            case 1 :
                // The per-thread UI dispatcher with its frame clock. On a thread without a
                // Looper, the first get() throws.
                return androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getCurrentThread();

            case 2 :
                // Each thread gets its own Random, so threads don't share one generator's state.
                return new Random();

            case 3 :
                return new ValueGenerator();

            case 4 :
                // SimpleDateFormat is not thread-safe, so each thread gets its own. It is strict,
                // fixed to GMT, and uses the US locale so that day and month names stay English on
                // every device.
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setLenient(false);
                format.setTimeZone(TimeZoneHolder.GMT);
                return format;

            default :
                return Boolean.FALSE;
        }
    }
}
