package app.messenger.ipc;

import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.PorterDuff;

/** Maps drawing blend modes (0 clear .. 28 luminosity) and packed colours onto the platform's. */
public final class PaintModes {
    private PaintModes() {
    }

    /** The platform blend mode of the same number; source-over for an unknown one. */
    public static BlendMode t(int mode) {
        BlendMode[] modes = BlendMode.values();
        return mode >= 0 && mode < modes.length ? modes[mode] : BlendMode.SRC_OVER;
    }

    /** The Porter-Duff mode nearest the blend mode, for releases before blend modes. */
    public static PorterDuff.Mode x(int mode) {
        switch (mode) {
            case 0: return PorterDuff.Mode.CLEAR;
            case 1: return PorterDuff.Mode.SRC;
            case 2: return PorterDuff.Mode.DST;
            case 4: return PorterDuff.Mode.DST_OVER;
            case 5: return PorterDuff.Mode.SRC_IN;
            case 6: return PorterDuff.Mode.DST_IN;
            case 7: return PorterDuff.Mode.SRC_OUT;
            case 8: return PorterDuff.Mode.DST_OUT;
            case 9: return PorterDuff.Mode.SRC_ATOP;
            case 10: return PorterDuff.Mode.DST_ATOP;
            case 11: return PorterDuff.Mode.XOR;
            case 12: return PorterDuff.Mode.ADD;
            case 13: return PorterDuff.Mode.MULTIPLY;
            case 14: return PorterDuff.Mode.SCREEN;
            case 15: return PorterDuff.Mode.OVERLAY;
            case 16: return PorterDuff.Mode.DARKEN;
            case 17: return PorterDuff.Mode.LIGHTEN;
            default: return PorterDuff.Mode.SRC_OVER;
        }
    }

    /** The ARGB int of a colour packed with its colour space, converted to sRGB. */
    public static int v(long color) {
        return Color.toArgb(color);
    }
}
