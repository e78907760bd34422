package billing;

import androidx.compose.ui.unit.TextUnitKt;

import io.reactivex.exceptions.Exceptions;

/** Shared static helpers: D rethrows fatal errors, r gives a text size in sp. */
public final class m_2 {
    private m_2() {
    }

    public static void D(Throwable t) {
        Exceptions.throwIfFatal(t);
    }

    public static long r(int sp) {
        return TextUnitKt.getSp(sp);
    }
}
