package app.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity
import com.telbelia.api.rest.model.BankConnection
import java.util.ArrayList

/** Confirms the disconnect: the activity deletes the connection with the chosen option (keep or delete its data). */
class DisconnectConfirmAction(
    private val chosen: MutableState<*>,
    private val deleteDataText: String,
    private val activity: DeleteBankConnectionActivity,
    private val context: Context,
    private val accountNames: ArrayList<*>,
    private val connection: BankConnection
) : () -> Unit {
    override fun invoke() {
        activity.delete(connection, chosen.value as String)
    }
}
