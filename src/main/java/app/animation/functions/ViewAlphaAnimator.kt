package app.animation.functions

import android.view.View
import animation.AlphaEndAction

/** Fades one view. */
class ViewAlphaAnimator(@JvmField val view: View) {
    companion object {
        /** Animates the view's alpha to the given value; onEnd runs when the fade is over. */
        @JvmStatic
        fun animateAlpha(animator: ViewAlphaAnimator, alpha: Float, onEnd: AlphaEndAction) {
            animator.view.animate().alpha(alpha).withEndAction { onEnd.onEnd() }.start()
        }
    }
}
