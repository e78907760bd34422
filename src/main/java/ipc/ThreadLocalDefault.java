package ipc;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import app.maps.internal.CoroutineUtils;
import generator.ValueGenerator;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import platform.ChoreographerDispatcher;
import timezone.TimeZoneHolder;

/**
 * kind picks the value each thread gets on its first get(). SimpleDateFormat is not thread-safe,
 * so every thread needs its own instance.
 */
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

            case 1 : {
                Object companion = ChoreographerDispatcher.Companion;
                Choreographer choreographer = Choreographer.getInstance();
                Looper looper = Looper.myLooper();
                // The dispatcher needs this thread's Looper. On a thread without one, the first
                // get() throws.
                if (looper == null) {
                    throw new IllegalStateException("no Looper on this thread");
                }
                Handler handler = com.bumptech.glide.d_2.c(looper);
                ChoreographerDispatcher dispatcher = new ChoreographerDispatcher(choreographer, handler);
                return CoroutineUtils.createDispatcher(dispatcher, dispatcher.frameClock);
            }

            case 2 :
                return new Random();

            case 3 :
                return new ValueGenerator();

            case 4 :
                // US locale keeps English day and month names whatever the device locale is.
                // Non-lenient parsing rejects out-of-range fields instead of rolling them over.
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setLenient(false);
                format.setTimeZone(TimeZoneHolder.GMT);
                return format;

            default :
                return Boolean.FALSE;
        }
    }
}
