/*
 * A singleton no-argument function whose invoke does nothing when called.
 */
package com.garlalio.android.expensoor.activities.welcome

internal object FullEditPromoLambda4_2 : Function0<Unit> {
    override fun invoke() {

    }
}
