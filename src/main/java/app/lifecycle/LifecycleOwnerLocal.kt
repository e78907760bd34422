package app.lifecycle

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

/**
 * When the compose-ui getter carries a Deprecated annotation, null is returned so the static fallback
 * below is used instead.
 */
object LifecycleOwnerLocal {
    // Reuses the local that compose-ui declares when reflection can reach it; otherwise falls back to a static local
    val lifecycleOwnerLocal =
        runCatching<CompositionLocal<LifecycleOwner?>?> {
            val method = LifecycleOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                .getMethod("getLocalLifecycleOwner")

            method.annotations.forEach {
                when (it) {
                    is Deprecated -> return@runCatching null
                }
            }

            return@runCatching method.invoke(null) as? CompositionLocal<LifecycleOwner?>
        }
            .getOrElse {
                null
            }
            ?: staticCompositionLocalOf<LifecycleOwner?> {
                null
            }

}
