/*
 * Shows the finish string from resources in upper case, centered, in a creamy color, as content
 * for a Row.
 */
package com.garlalio.android.expensoor.activities.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.garlalio.android.expensoor.R

/**
 * Kotlin's uppercase() uses the invariant locale, so the case change ignores the device language.
 * The RowScope receiver means this lambda can be called only from a Row's content slot.
 */
internal val FullEditPromoFinishLabel: @Composable RowScope.() -> Unit = {
    Text(
            text = stringResource(R.string.bank_connection_import_timespan_finish)
                    .uppercase(),
            color = colorResource(R.color.telbelia_bg_creamy),
            textAlign = TextAlign.Center
    )
}
