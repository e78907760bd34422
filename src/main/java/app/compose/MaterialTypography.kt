package app.compose

import androidx.compose.material.Typography

/** The material typography under the name the theme code gives it; mask bit 9 clear means body1 is given. */
class MaterialTypography(@JvmField val typography: Typography) {
    constructor(body1: ThemeTextStyle?, mask: Int) : this(
        if (mask and 512 == 0 && body1 != null) Typography(body1 = body1.style) else Typography()
    )
}
