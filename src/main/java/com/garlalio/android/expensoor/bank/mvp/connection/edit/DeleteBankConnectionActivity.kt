/*
 * Draws its Compose screen through DeleteConnectionContent and keeps the request progress in
 * state, which the screen compares by identity against the ConnectionStatusObject instances.
 * delete runs the network call on SchedulerRegistry.thirdScheduler and hands results to the main
 * looper. It then moves state from loading to completed or error. The running subscription is kept
 * in request so that onDestroy can dispose it.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.edit

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import api.requests.InteractionEdge
import app.auth.OAuthManager
import app.support.ResourceRequest
import async.EmitterTask
import network.NetworkUtils
import app.bank.BankConnectionState
import app.bank.ComposableLambdas
import app.bank.ConnectionStatusObject
import app.bank.DeleteConnectionContent
import app.bank.DisconnectScreen
import app.bank.RadioOption
import app.rx.providers.SchedulerRegistry
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.BankConnection
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import singles.CreatedSingle

/**
 * Disconnects a bank connection after the user chose whether its imported entries stay. The
 * server is asked to delete the connection (with the user's token); on success the edit screen
 * gets RESULT_OK and closes too.
 */
class DeleteBankConnectionActivity : ComponentActivity() {
    companion object {
        const val STABLE_FLAGS = 0
    }

    /**
     * delete sets it to loadingState, then to completedState or errorState.
     */
    val state: MutableState<BankConnectionState> = mutableStateOf(ConnectionStatusObject.startState)
    private var request: Disposable? = null
    private lateinit var connection: BankConnection
    private lateinit var accountNames: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        connection = intent.getSerializableExtra("connection_extra") as BankConnection
        // Missing account names become an empty list, so the screen shows the connection alone.
        accountNames = intent.getStringArrayListExtra("account_names_extra") ?: ArrayList()
        setContent { renderScreen() }
    }

    /** The screen in the app's theme (content type 0). */
    @Composable
    fun renderScreen() {
        DeleteConnectionContent(this, connection, accountNames, 0).invoke(currentComposer, 0)
    }

    /** The scaffold with the top bar and the disconnect content (content type 1). */
    @Composable
    fun renderContent() {
        DeleteConnectionContent(this, connection, accountNames, 1).invoke(currentComposer, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running delete subscription, so its success or error callback no longer runs.
        request?.dispose()
    }

    /** POST /bank/connections/{id}/force_delete with the user's token and whether the data goes too. */
    fun delete(connection: BankConnection, option: String) {
        val flowFactory = ((application as com.garlalio.android.expensoor.App).appComponent.apiProvider.get())
        val api = flowFactory.client
        // The radio group stores the chosen option's title, so the choice is recognised by
        // comparing it with the localised delete-data label; any other value, empty included,
        // sends delete_data false.
        val deleteData = option == getString(R.string.bank_connection_disconnect_delete_data)
        // Set before the request so that the screen replaces the buttons with a spinner.
        state.value = ConnectionStatusObject.loadingState
        // Each scheduled task is posted to the main looper, so the subscribe callbacks below run
        // on the UI thread.
        val main = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
        val task = EmitterTask { emitter ->
            if (!NetworkUtils.isConnected(api.receiver as android.content.Context)) {
                emitter.onError(InteractionEdge.serviceUnavailableError())
                return@EmitterTask
            }
            val oAuthManager = api.state as OAuthManager
            val form = HashMap<String, String>()
            // The token is added only when the manager holds one; without it the form carries
            // delete_data alone.
            oAuthManager.token?.access_token?.let { form["token"] = it }
            // Boolean.toString gives the text true or false.
            form["delete_data"] = deleteData.toString()
            try {
                val response = ResourceRequest(oAuthManager, 1).postForm(connection.id, form)
                // The isDisposed checks skip emitting once the subscription has been disposed, for
                // example after onDestroy.
                if (!emitter.isDisposed) emitter.onSuccess(response)
            } catch (e: Exception) {
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }
        request = CreatedSingle(task, 0)
            .subscribeOn(SchedulerRegistry.thirdScheduler).observeOn(main)
            .subscribe({
                state.value = ConnectionStatusObject.completedState
                setResult(RESULT_OK)
                finish()
            }, { state.value = ConnectionStatusObject.errorState })
    }

    /** [DeleteConnectionScreen] drawn with an explicit composer, as the first commit's content lambdas call it. */
    fun disconnect(
        connection: BankConnection, onClose: () -> Unit, onDisconnect: () -> Unit, items: ArrayList<*>,
        state: BankConnectionState, status: MutableState<*>, composer: Composer, changed: Int
    ) = DisconnectScreen.render(this, connection, onClose, onDisconnect, items, state, status, composer, changed)

    /** The screen: the accounts of the connection, the two choices and the buttons. */
    @Composable
    fun DeleteConnectionScreen(
        connection: BankConnection,
        onClose: () -> Unit,
        onDisconnect: () -> Unit,
        items: ArrayList<String>,
        state: BankConnectionState,
        status: MutableState<String>
    ) {
        // Both options have an empty second argument; selection works only on the titles, which
        // delete compares against.
        val options = listOf(
            RadioOption(stringResource(R.string.bank_connection_disconnect_keep_data), ""),
            RadioOption(stringResource(R.string.bank_connection_disconnect_delete_data), "")
        )
        Column(Modifier.padding(16.dp)) {
            // A null name shows as empty text.
            Text(connection.name ?: "")
            items.forEach { Text(it) }
            Spacer(Modifier.height(16.dp))
            options.forEach { option ->
                Row(Modifier.fillMaxWidth().selectable(selected = status.value == option.title, onClick = { status.value = option.title })) {
                    RadioButton(selected = status.value == option.title, onClick = { status.value = option.title })
                    Text(option.title, Modifier.padding(top = 12.dp))
                }
            }
            // States are compared by identity against the shared ConnectionStatusObject instances.
            if (state === ConnectionStatusObject.errorState) {
                Text(stringResource(R.string.bank_connection_edit_error))
            }
            Spacer(Modifier.height(16.dp))
            // While loading, both buttons are removed, so a second delete cannot be started from
            // this screen.
            if (state === ConnectionStatusObject.loadingState) {
                CircularProgressIndicator()
            } else {
                Button(onClick = onDisconnect, modifier = Modifier.fillMaxWidth()) {
                    ComposableLambdas.buttonComposable.invoke(this, currentComposer, 0)
                }
                TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                    ComposableLambdas.footerComposable.invoke(this, currentComposer, 0)
                }
            }
        }
    }
}
