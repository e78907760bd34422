/*
 * Adapts either a PrintStream or a PrintWriter to the parent's single-line output method c0,
 * choosing the target's type from the kind value.
 */
package app.error;

import com.google.android.gms.internal.play_billing.r1_2;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class LinePrinter extends r1_2 {
    /**
     * 0 when the target is a PrintStream, otherwise it is a PrintWriter
     */
    public final int kind;

    public final Object target;

    public LinePrinter(Object target, int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void c0(String line) {
        // Only kind 0 treats the target as a PrintStream; every other value casts it to
        // PrintWriter.
        switch (kind) {
        case 0:
            ((PrintStream) this.target).println((Object) line);

            break;
        default:
            ((PrintWriter) this.target).println((Object) line);

            break;
        }
    }
}
