/*
 * Reacts to MediaPlayer info events for the first onboarding page. When the first video frame
 * renders, it fades the full-screen overlay out and the activity's button container in, both
 * together over 300 ms. The host's overlayFaded flag stops the animation from starting again until
 * onResume clears the flag.
 */
package app.onboarding2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.media.MediaPlayer
import android.view.View
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity

class OverlayFadeInfoListener (
    private val overlayHost: OnboardingFirstFragment,
) : MediaPlayer.OnInfoListener {
    override fun onInfo(mediaPlayer: MediaPlayer?, i: Int, param: Int): Boolean {
        // Once the video starts rendering, fade out the overlay and fade in the buttons
        if (i == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (!overlayHost.overlayFaded) {
                overlayHost.overlayFaded = true
                val logoOverlay = ObjectAnimator.ofFloat(
                    overlayHost.requireView().findViewById<View>(R.id.vWholeScreenOverlay),
                    "alpha", 1f, 0f
                )
                val buttons: ObjectAnimator =
                    ObjectAnimator.ofFloat((overlayHost.getActivity() as OnboardingActivity).buttonsContainer, "alpha", 0f, 1f)
                val animSet = AnimatorSet()
                animSet.setDuration(300)
                animSet.play(logoOverlay).with(buttons)
                animSet.start()
            }
            // Returns true only for the render-start event, marking it as handled; every other
            // info code returns false.
            return true
        } else {
            return false
        }
    }
}
