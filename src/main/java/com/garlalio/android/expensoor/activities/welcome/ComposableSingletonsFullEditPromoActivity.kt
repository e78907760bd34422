/*
 * Holds four composable lambdas as fields of one shared object: a row-scoped finish label, a close
 * icon, and two FullEditPromoScreen renderings.
 */
package com.garlalio.android.expensoor.activities.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFullEditPromoActivity {
    /**
     * Typed with a RowScope receiver, so this field can only be invoked inside a Row's content
     * block.
     */
    val lambda1: @Composable RowScope.() -> Unit = FullEditPromoFinishLabel

    val lambda2: @Composable () -> Unit = FullEditPromoCloseIcon

    val lambda3: @Composable () -> Unit = FullEditPromoLambda3

    val lambda4: @Composable () -> Unit = FullEditPromoLambda4

}
