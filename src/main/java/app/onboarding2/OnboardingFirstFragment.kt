/*
 * First onboarding page: it plays an intro video from the app's raw resources behind a full-screen
 * overlay and offers a login button. onResume makes the overlay opaque again and clears
 * overlayFaded each time the page resumes. The fade in OverlayFadeInfoListener checks and sets
 * that flag, so it can run once per resume. On small screens onViewCreated changes the video
 * layout and clears the host's button background.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.fragment.app.Fragment
import app.pdf.ViewUtils
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity
import entry.ActionClickListener

class OnboardingFirstFragment : Fragment() {

    /**
     * Shared with OverlayFadeInfoListener: it stays false until the overlay fade has started and
     * is reset in onResume.
     */
    var overlayFaded: Boolean = false
    /**
     * Looks the view up on each call; requireView throws before onCreateView or after the view is
     * destroyed.
     */
    fun getVideoView(): VideoView {
        return requireView().findViewById<VideoView>(R.id.vvRiver);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_first, container, false)
    }


    override fun onResume() {
        super.onResume()
        overlayFaded = false
        requireView().findViewById<View>(R.id.vWholeScreenOverlay).setAlpha(1f)

        val videoId: Int =
            getResources().getIdentifier("telbelia_intro_animation", "raw", getActivity()?.getPackageName())
        val path = "android.resource://" + getActivity()?.getPackageName() + "/" + videoId
        getVideoView().setVideoPath(path)
        getVideoView().start()

        getVideoView().setOnPreparedListener(PlayerPreparedListener(this))
        getVideoView().setOnCompletionListener(PlayerCompletionListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies at a smallest width of 360dp or less. The video gets full width and is aligned
        // with the top of the title, with an 8dp top margin converted to pixels, and the main
        // container loses its padding.
        if (resources.configuration.smallestScreenWidthDp <= 360) {
            getVideoView().setLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_TOP, R.id.tvTitle)
                topMargin = ViewUtils.dpToPx(requireContext(), 8f).toInt()
            })

            requireView().findViewById<RelativeLayout>(R.id.mainContainer)
                .setPadding(0,0,0,0)
            val buttons: View? =
                (getActivity() as OnboardingActivity).buttonsContainer
            buttons?.setBackgroundColor(requireActivity().getColor(R.color.transparent))
        }
        // ActionClickListener receives this fragment and action code 4.
        requireView().findViewById<Button>(R.id.btnLogin)
            .setOnClickListener(ActionClickListener(this, 4))
    }
}
