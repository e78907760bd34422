/*
 * The secondary constructor takes thirteen values: twelve packed colours in Colors' own order
 * (primary, primary variant, secondary, secondary variant, background, surface, error, then the
 * five on-colours) and the isLight flag. Each long is read as the unsigned bits of a Color.
 */
package app.compose

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The material colour set under the name the theme code gives it; colours come as packed longs. */
class MaterialColors(@JvmField val colors: Colors) {
    constructor(
        primary: Long, primaryVariant: Long, secondary: Long, secondaryVariant: Long, background: Long, surface: Long,
        error: Long, onPrimary: Long, onSecondary: Long, onBackground: Long, onSurface: Long, onError: Long, isLight: Boolean
    ) : this(
        Colors(
            Color(primary.toULong()), Color(primaryVariant.toULong()), Color(secondary.toULong()), Color(secondaryVariant.toULong()),
            Color(background.toULong()), Color(surface.toULong()), Color(error.toULong()), Color(onPrimary.toULong()),
            Color(onSecondary.toULong()), Color(onBackground.toULong()), Color(onSurface.toULong()), Color(onError.toULong()), isLight
        )
    )
}
