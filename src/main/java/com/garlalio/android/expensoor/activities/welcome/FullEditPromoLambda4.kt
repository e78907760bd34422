/*
 * Renders FullEditPromoScreen with FullEditPromoLambda4_1 and FullEditPromoLambda4_2, which both
 * do nothing.
 */
package com.garlalio.android.expensoor.activities.welcome

import androidx.compose.runtime.Composable

internal val FullEditPromoLambda4: @Composable () -> Unit = {
    FullEditPromoScreen(
        FullEditPromoLambda4_1,
        FullEditPromoLambda4_2
    )
}
