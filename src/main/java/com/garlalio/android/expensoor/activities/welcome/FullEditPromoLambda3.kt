/*
 * Renders FullEditPromoScreen, passing two arguments that both do nothing.
 */
package com.garlalio.android.expensoor.activities.welcome

import androidx.compose.runtime.Composable

internal val FullEditPromoLambda3: @Composable () -> Unit = {
    FullEditPromoScreen(
            {},
            FullEditPromoLambda3_2
    )
}
