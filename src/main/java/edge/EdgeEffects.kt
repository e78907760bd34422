/*
 * Groups EdgeEffect pull calls by API level, keeping the API 31 distance methods in an object
 * marked for that level.
 */
package edge

import android.os.Build
import android.widget.EdgeEffect
import androidx.annotation.RequiresApi

/** EdgeEffect calls of API 31 and above. */
@RequiresApi(Build.VERSION_CODES.S)
object EdgeEffectApi31 {
    @JvmStatic
    fun distance(edgeEffect: EdgeEffect): Float = edgeEffect.distance

    /**
     * Returns how much of deltaDistance the effect consumed, as onPullDistance reports it.
     */
    @JvmStatic
    fun pullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
        edgeEffect.onPullDistance(deltaDistance, displacement)
}

/** EdgeEffect calls of older releases. */
object EdgeEffectLegacy {
    @JvmStatic
    fun pull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float) {
        edgeEffect.onPull(deltaDistance, displacement)
    }
}
