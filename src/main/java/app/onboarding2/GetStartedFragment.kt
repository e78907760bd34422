/*
 * Shows the terms-and-privacy agreement step of onboarding, with two switches whose changes reach
 * the host activity. onAttach requires the activity to implement both listener interfaces and
 * stores it in the two fields. The TosCheckedListener instances installed in onViewCreated read
 * those fields back through this fragment, with type 0 for the agreement switch and 1 for the
 * updates switch. The agreement text is built from a formatted string holding two colored HTML
 * links, and it is made clickable.
 */
package app.onboarding2

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.onboarding.OnSendMeUpdatesListener
import app.onboarding.OnTosAgreedListener
import com.garlalio.android.expensoor.R
import cloudbridge.CloudBridgeUtils

class GetStartedFragment : Fragment() {
    var tosAgreedListener: OnTosAgreedListener? = null
    var sendUpdatesListener: OnSendMeUpdatesListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_get_started, container, false)
    }

    /**
     * Each failed cast is rethrown with the activity's name and the missing interface, so a host
     * that lacks either interface fails at attach time rather than when a switch is toggled.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            tosAgreedListener = getActivity() as OnTosAgreedListener
        } catch (e: ClassCastException) {
            throw ClassCastException(getActivity().toString() + " must implement OnTosAgreedListener")
        }
        try {
            sendUpdatesListener = getActivity() as OnSendMeUpdatesListener
        } catch (e: ClassCastException) {
            throw ClassCastException(getActivity().toString() + " must implement OnSendMeUpdatesListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tosTitle = getString(R.string.signup_privacy_terms)
        val ppTitle = getString(R.string.signup_privacy_policy)

        val color = requireContext().getColor(R.color.telbelia_red)
        // toHexString keeps the alpha byte, so an opaque color such as 0xFFCC0000 gives "ffcc0000"
        // and the attribute becomes "#ffcc0000"; leading zero digits are dropped.
        val colorStr = Integer.toHexString(color)
        val colorAttr = "#" + colorStr
        val tosLinkContent: String =
            "<a href='https://provider.example/terms/' color='${colorAttr}' >$tosTitle</a>"
        val ppLinkContent: String =
            "<a href='https://provider.example/privacy/' color='${colorAttr}' >$ppTitle</a>"

        val tvAgree: TextView = requireView().findViewById(R.id.tvAgree)
        // The two anchors fill the format arguments of the agreement string in order, terms first
        // and privacy policy second. The result is cast to Spannable so that replaceUrlSpans can
        // work on it before it is shown.
        val withLinks =
            CloudBridgeUtils.fromHtmlCompat(getString(R.string.signup_privacy_agreement, tosLinkContent, ppLinkContent)) as Spannable
        CloudBridgeUtils.replaceUrlSpans(withLinks)

        tvAgree.text = withLinks

        // Without LinkMovementMethod the link spans are drawn but taps on them do nothing.
        requireView().findViewById<TextView>(R.id.tvAgree)
            .movementMethod = LinkMovementMethod.getInstance()

        requireView().findViewById<SwitchCompat>(R.id.swAgree).setOnCheckedChangeListener(
            TosCheckedListener(
                this,
                0
            )
        )
        requireView().findViewById<SwitchCompat>(R.id.swUpdates).setOnCheckedChangeListener(
            TosCheckedListener(
                this,
                1
            )
        )
    }
}
