/*
 * Handles clicks on an e-mail row of EmailReportFragment, reaching the fragment through the
 * holder's callback delegate. Editing opens an InputDialog prefilled with the row's address.
 * Removing writes a shortened copy of the e-mail list back to the presenter and then saves the
 * report.
 */
package export.ui

import android.os.Bundle
import android.view.View
import app.dialog.InputDialog
import com.garlalio.android.expensoor.R

internal class ExportRowClickListener constructor(private val holder: EmailViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind 0 edits the row's e-mail, any other kind removes it
        when (kind) {
            0 -> {
                val f = holder.callback!!.delegate as EmailReportFragment
                val pos = holder.adapterPosition
                val params = Bundle().apply {
                    // The position rides in the dialog's Bundle so the handler of the "email"
                    // result can tell which entry to replace.
                    putInt("position", pos)
                }
                val title = f.getString(R.string.export_add_email_title)
                val text = (f.getPresenter().holder.emails.value as List<String>)[pos]
                val emailInputDialog = InputDialog.newInstance(title, text, "email", params)
                emailInputDialog.show(f.childFragmentManager, "email")
            }
            else -> {
                val f = holder.callback!!.delegate as EmailReportFragment
                val pos = holder.adapterPosition
                // Copies the list so the presenter receives a new instance instead of a mutated
                // original.
                val newEmails = ArrayList(f.getPresenter().holder.emails.value as List<String>)
                // Skips NO_POSITION (-1) and positions past the end of the list.
                if (pos >= 0 && pos < newEmails.size) {
                    newEmails.removeAt(pos)
                    f.getPresenter().holder.emails.updateValue(newEmails, true)
                    // Below five entries the add button is shown again, e.g. removing one of five
                    // leaves four and reveals it.
                    if (newEmails.size < 5) f.addButton.visibility = View.VISIBLE
                    f.saveReport()
                }

            }
        }
    }


}
