/*
 * Shows the onboarding step about entering expenses: an animated image and a line of text with a
 * clickable import link.
 */
package app.onboarding2

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.format.fromHtmlCompat
import app.format.replaceUrlSpans
import com.bumptech.glide.Glide
import com.garlalio.android.expensoor.R

class EnterExpensesStepFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_enter_expanses_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Glide loads the animated drawable into the image view and ties the request to this
        // fragment's lifecycle.
        Glide.with(this).load(R.drawable.add_expanse_gif).into(requireView().findViewById<ImageView>(R.id.ivAddExpense))

        val importLink = getString(R.string.welcome_expenses_import_link)
        // The link colour comes from Integer.toHexString of the ARGB colour int, so alpha is
        // included: an opaque 0xFFFF0000 becomes #ffff0000. The anchor fills the placeholder of
        // the format string.
        val importFileLink = getString(
            R.string.welcome_expenses_import,
            """<a href='https://budget-app.example/blog/how-to-import-financial-data-web-app/' color='#${Integer.toHexString(requireContext().getColor(R.color.telbelia_red))}' >$importLink</a>"""
        )

        val importView = requireView().findViewById<TextView>(R.id.tvImport)
        // The cast assumes fromHtmlCompat returns a Spannable that replaceUrlSpans can change.
        // LinkMovementMethod is set below so that taps on the link are handled.
        val spannable = importFileLink.fromHtmlCompat() as Spannable
        spannable.replaceUrlSpans()
        importView.text = spannable
        requireView().findViewById<TextView>(R.id.tvImport).movementMethod = LinkMovementMethod.getInstance()
    }
}
