/*
 * Positive-button handler for the support dialog. It reads which checklist positions were chosen
 * (0 for logs, 1 for the database) and stores the session manager on the fragment. It then
 * launches SupportReportSender in the fragment's scope with those flags and the app's version name
 * and code.
 */
package app.settings

import android.content.DialogInterface
import com.garlalio.android.expensoor.App
import kotlinx.coroutines.launch

class DialogConfirmListener(
    val viewModel: SupportDialogFragment,
    val selected: ArrayList<Int?>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        // Integer.valueOf boxes the index so contains can match the list's nullable Int elements.
        val includeLogs = selected.contains(Integer.valueOf(0))
        val includeDatabase = selected.contains(Integer.valueOf(1))

        viewModel.logSaver =
            (viewModel.requireActivity().applicationContext as App).appComponent.sessionManager()

        val viewModelScope = viewModel.scope
        viewModelScope.launch(
            block = SupportReportSender(
                viewModel.requireActivity(),
                includeLogs,
                App.getVersionName(viewModel.requireContext()),
                App.getVersionCode(viewModel.requireContext()),
                viewModel,
                includeDatabase
            )
        )
    }
}
