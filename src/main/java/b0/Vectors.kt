package b0

/** The animation vector and per-dimension animations under the short names some callers use. */
typealias q_2 = app.animation.functions.q_2
typealias r_2 = app.animation.functions.r_2
typealias y_2 = androidx.compose.animation.core.FloatAnimationSpec
