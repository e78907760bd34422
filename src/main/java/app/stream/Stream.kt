/*
 * Zips single results from sources of unknown element type, casting each source to
 * SingleSource<Any> without a check.
 */
package app.stream

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

/** Combines single results. */
object Stream {
    @JvmStatic
    fun combineTwo(first: SingleSource<*>, second: SingleSource<*>, zipper: BiFunction<Any, Any, Any>): Single<Any> =
        @Suppress("UNCHECKED_CAST")
        Single.zip(first as SingleSource<Any>, second as SingleSource<Any>, zipper)

    /**
     * The zipper gets the three results as an array in argument order. The combined Single fails
     * as soon as any one source fails.
     */
    @JvmStatic
    fun combineThree(zipper: Function<Array<Any>, Any>, first: SingleSource<*>, second: SingleSource<*>, third: SingleSource<*>): Single<Any> =
        @Suppress("UNCHECKED_CAST")
        Single.zipArray(zipper, first as SingleSource<Any>, second as SingleSource<Any>, third as SingleSource<Any>)
}
