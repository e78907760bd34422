/*
 * Handles clicks on the bank connection edit screen, one listener instance per action, chosen by
 * actionId. Every branch reads from or acts on the given BankConnectionEditActivity: it starts the
 * delete screen, opens a web page, closes the screen, or shows one of two dialogs.
 */
package app.bank

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.bank2.BankAccountsDialog
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity
import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity
import app.ui.widget.EditTextDialog
import java.util.ArrayList

class BankConnectionClickListener(private val activity: BankConnectionEditActivity, private val actionId: Int) : View.OnClickListener {

  override fun onClick(v: View) {
    when (actionId) {
      0 -> {
        val connection = activity.bankConnection
        val accountNames = activity.accountNames
        val intent = Intent(activity, DeleteBankConnectionActivity::class.java)
        intent.putExtra("connection_extra", connection)
        intent.putStringArrayListExtra("account_names_extra", accountNames)
        // The result of the delete screen comes back to this activity under request code 105.
        activity.startActivityForResult(intent, 105)
      }
      1 -> activity.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/blog/spending-categories-that-learn-from-you"))
      )
      2 -> activity.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/blog/matching-transfers-between-financial-accounts"))
      )
      3 -> activity.finish()
      4 -> {
        val connection = activity.bankConnection
        // The dialog is pre-filled with the current connection name and shown under the tag
        // edit_text_dialog_tag.
        EditTextDialog.newInstance(
          activity.getString(R.string.bank_connection_edit_title),
          activity.getString(R.string.bank_connection_edit_name_hint),
          connection.name
        ).show(activity.supportFragmentManager, "edit_text_dialog_tag")
      }
      else -> {
        val accounts = activity.accounts

        // With no account list, or only one account, the click does nothing; the dialog opens only
        // for two or more accounts.
        if (accounts == null || accounts.size <= 1) {
          return
        }

        val dialog = BankAccountsDialog()
        val bundle = Bundle()
        // The accounts are copied into an ArrayList because putSerializable needs a Serializable
        // value.
        bundle.putSerializable("bank_connection_accounts_tag", ArrayList(activity.accounts!!))
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, "bank_connection_accounts_dialog_tag")
      }
    }
  }
}
