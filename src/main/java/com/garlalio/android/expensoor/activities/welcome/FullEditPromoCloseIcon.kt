/*
 * Draws a close icon from a drawable resource, tinted with a color resource and given a localized
 * content description that accessibility services read aloud.
 */
package com.garlalio.android.expensoor.activities.welcome

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.garlalio.android.expensoor.R

/**
 * Both the color and the string are resolved from resources at composition time, so they follow
 * the current theme and locale.
 */
internal val FullEditPromoCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.telbelia_2_icon_close),
        contentDescription = stringResource(R.string.close),
        tint = colorResource(R.color.export_row_text)
    )
}
