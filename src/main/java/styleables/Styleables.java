package styleables;

/** Style attribute sets read with obtainStyledAttributes. */
public final class Styleables {
    /** buttonTint, rippleColor, useMaterialThemeColors. */
    public static final int[] MATERIAL_RADIO_BUTTON = {com.google.android.material.R.attr.buttonTint, com.google.android.material.R.attr.rippleColor, com.google.android.material.R.attr.useMaterialThemeColors};

    private Styleables() {
    }
}
