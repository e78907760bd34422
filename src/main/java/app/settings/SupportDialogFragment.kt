/*
 * Builds the support-request dialog and reads the device log for it. The dialog offers logs and
 * database as multi-choice items. One list of checked indices is shared by the checkbox listener
 * and the Continue listener, so the confirm step sees the user's toggles. readLogcat runs logcat
 * and returns at most the newest 200000 characters.
 */
package app.settings

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dialog.AlertDialogBuilder
import app.callbacks.AlertDialogParams
import logging.AppLog
import app.listeners.SessionManager
import entry.DismissClickListener
import com.garlalio.android.expensoor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList

/**
 * Show dialog allowing user to choose what information to add to a support request.
 */
class SupportDialogFragment : DialogFragment() {

  /**
   * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
   */
  val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var logSaver: SessionManager

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val mDialogBuilder = AlertDialogBuilder(requireActivity())
    val checkDialogItems = arrayOf(
      resources.getString(R.string.settings_support_dialog_include_logs),
      resources.getString(R.string.settings_support_dialog_include_database)
    )
    val mCheckedItems = ArrayList<Int>()
    // Index 0 starts in the list to match checkedItems, where logs are on and the database is off.
    mCheckedItems.add(0)
    mDialogBuilder.setTitle(R.string.settings_support_dialog_title)
    val items = checkDialogItems as Array<CharSequence>
    val listener = MultiChoiceListener(mCheckedItems)
    // Multi-choice items are set directly on the builder's parameters.
    val params = mDialogBuilder.params
    params.items = items
    params.checkboxListener = listener
    params.checkedItems = booleanArrayOf(true, false)
    params.isMultiChoice = true
    mDialogBuilder.setPositiveButton(R.string.label_continue, DialogConfirmListener(this, mCheckedItems as ArrayList<Int?>))
    mDialogBuilder.setNegativeButton(DismissClickListener(0))
    return mDialogBuilder.create()
  }

  companion object {

    @JvmStatic
    fun readLogcat(fragment: SupportDialogFragment): String {
      val builder = StringBuilder()
      val newLine = System.getProperty("line.separator")
      try {
        val command = ArrayList<String>()
        command.add("logcat")
        command.add("-d")
        command.add("-vtime")
        // logcat -d dumps the current buffer and exits, so the read loop ends at end of stream;
        // -vtime adds timestamps to each line.
        val process = Runtime.getRuntime().exec(command.toTypedArray())
        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
        try {
          var line: String?
          while (true) {
            line = bufferedReader.readLine()
            if (line != null) {
              builder.append(line)
                  .append(newLine)
            } else {
              break
            }
          }
        } finally {
          // This runs even if reading fails, ending the process and closing the reader.
          process.destroy()
          bufferedReader.close()
        }
        // Keep only the last 200000 characters of the log.
        var sizeToCut = builder.length - 200_000
        // For example, 250000 characters give 50000 deleted from the front. 120000 give -80000,
        // which is clamped to 0, so nothing is deleted.
        sizeToCut = Math.max(sizeToCut, 0)
        if (sizeToCut > 0) {
          builder.delete(0, sizeToCut)
        }
      } catch (e: IOException) {
        // On an I/O failure the error is logged and whatever was collected so far is returned
        // instead of throwing.
        AppLog.instance.error(
          e,
          "Could not read log."
        )
      }

      val log = builder.toString()
      return log
    }
  }
}
