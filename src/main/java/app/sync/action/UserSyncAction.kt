/*
 * Syncs a single user record, with behaviour chosen by mode. Mode 0 loads the record by id through
 * the owner resource's API. Any other mode uses the inherited single fetch and turns a 401 into a
 * stored "unauthenticated" flag plus a logout broadcast before rethrowing. The init block also
 * sets the inherited params from the mode.
 */
package app.sync.action

import android.content.Intent
import errors.ApiException
import app.auth.BodyResponse
import app.pdf.PurchasePrefs
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.sync.action.Action.SyncParams
import com.garlalio.android.expensoor.sync.resource.Resource
import java.net.HttpURLConnection
import logging.AppLog
import responses.BaseResponse
import ui.BaseEntity
import ui.UserRecord

open class UserSyncAction(owner: Resource, @JvmField val mode: Int) : SingleSyncAction(owner) {
    final override fun fetchResponse(params: SyncParams): BaseResponse? {
        // Both branches delegate to fetchSingle, so the mode is applied there and not here.
        return when (mode) {
            0 -> fetchSingle(params)
            else -> fetchSingle(params)
        }
    }

    override fun beforeUpdate(entity: BaseEntity?) {
        when (mode) {
            1 -> entity as UserRecord?
            else -> {}
        }
    }

    final override fun fetchSingle(params: SyncParams): BodyResponse? {
        return when (mode) {
            // This branch has no catch, so a 401 in mode 0 reaches the caller without the logout
            // side effects.
            0 -> (owner as Resource).getApi(params).fetchById(params.id)
            // Any other mode loads the signed-in user; a 401 there marks the session as unauthenticated and logs out.
            else -> {
                val resource = owner as Resource
                try {
                    super.fetchSingle(params)
                } catch (e: ApiException) {
                    if (e.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        AppLog.logger.debug("User is not authorized to access /me endpoint.")
                        val prefs = (resource.context.applicationContext as App).appComponent.preferencesProvider.get() as PurchasePrefs
                        prefs.editor.putBoolean("unauthenticated", true)
                        // The flag is committed before the broadcast goes out, so it is written by
                        // the time the logout receiver is asked to act.
                        prefs.editor.commit()
                        resource.context.sendBroadcast(
                            Intent(
                                "com.garlalio.android.expensoor.activities.LogoutBroadcastReceiver.ACTION"
                            )
                        )
                    }
                    // Every ApiException is rethrown, so callers still see the failure after the
                    // logout handling.
                    throw e
                }
            }
        }
    }

    init {
        // Mode 1 keeps whatever params the superclass set. Every other mode switches them to
        // GET_LIST_ITEM.
        when (mode) {
            1 -> {}
            else -> params = SyncOperation.GET_LIST_ITEM
        }
    }
}
