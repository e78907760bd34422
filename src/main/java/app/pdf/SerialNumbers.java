package app.pdf;

import java.util.concurrent.atomic.AtomicInteger;

/** The next view id handed to a generated form field (1 to 0x00FFFFFF, then round again). */
public final class SerialNumbers {
    public static final AtomicInteger sequence = new AtomicInteger(1);

    private SerialNumbers() {
    }
}
