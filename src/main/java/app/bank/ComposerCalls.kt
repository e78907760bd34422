/*
 * Short-named Composer extensions that each forward to one runtime call. O reports whether a group
 * must run again: it is true when parameters changed or the composer is not skipping, and it
 * ignores its flags.
 */
package app.bank

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi

/** The composer's calls under the names their callers use. */
fun Composer.O(@Suppress("UNUSED_PARAMETER") flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping
fun Composer.R() = skipToGroupEnd()
fun Composer.L(): Any? = rememberedValue()
fun Composer.f0(value: Any?) = updateRememberedValue(value)
fun Composer.f(value: Any?): Boolean = changed(value)
fun Composer.g(value: Boolean): Boolean = changed(value)
fun Composer.h(value: Any?): Boolean = changedInstance(value)
@OptIn(InternalComposeApi::class)
fun <T> Composer.j(local: CompositionLocal<T>): T = consume(local)
fun Composer.l(): CompositionLocalMap = currentCompositionLocalMap
/**
 * Y, then k when S is true or i0 otherwise, then p follows the Composer's node order; p ignores
 * its argument.
 */
fun Composer.Y() = startReusableNode()
fun <T> Composer.k(factory: () -> T) = createNode(factory)
fun Composer.i0() = useNode()
fun Composer.p(@Suppress("UNUSED_PARAMETER") node: Boolean) = endNode()
val Composer.S: Boolean get() = inserting
