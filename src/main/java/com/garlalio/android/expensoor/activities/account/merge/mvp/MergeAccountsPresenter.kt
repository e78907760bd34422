package com.garlalio.android.expensoor.activities.account.merge.mvp

import android.view.View
import app.auth.OAuthManager
import app.coroutine.MergeAccountsReq
import app.pdf.ToastHelper
import app.support.AccountRequest
import app.sync.batch.SyncScheduler
import common.ActivityAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

/**
 * Merges accounts on the server (POST /accounts/merge), then syncs; the merge screen (view) ends
 * with RESULT_OK once the sync is over, or shows the error.
 */
class MergeAccountsPresenter(private val auth: OAuthManager) {
    var view: Any? = null
    val scope: CoroutineScope = MainScope()

    suspend fun mergeAccounts(title: String, accounts: ArrayList<String>, sync: ArrayList<String>, currencyCode: String?) {
        val request = MergeAccountsReq(title, accounts, sync, currencyCode)
        val result = runCatching {
            withContext(Dispatchers.IO) {
                AccountRequest(auth).mergeAccounts(request.title, request.currencyCode, request.accounts, request.sync)
            }
        }
        val activity = view as MergeAccountsActivity? ?: return
        result.onSuccess {
            SyncScheduler.schedule(activity, null, ActivityAction(activity, 1))
        }.onFailure { error ->
            activity.setMergeInProgress(false)
            activity.progressView.value.visibility = View.GONE
            ToastHelper.showToastText(activity, error.message ?: error.toString())
        }
    }
}
