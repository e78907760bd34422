/*
 * Builds a merge screen around the account it was opened for, with every other account offered for
 * picking. Each pick rebuilds the merged list through AccountsLoadedCallback, and composeEntries
 * then offers ways to keep the merged balance updated from its bank-connected accounts. The
 * buttons, the currency row and back all go to MergeActionClickListener with indexes 0 to 3 and
 * the radio options with 4 to 7. A currency picked elsewhere returns with request code 1. The
 * presenter holds this screen as its view until onDestroy.
 */
package com.garlalio.android.expensoor.activities.account.merge.mvp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.auth.OAuthManager
import app.cache.WidgetRegistry
import app.filter.AccountListQuery
import app.listeners.SessionManager
import app.main.BaseToolbarActivity
import app.merge.handlers.AccountsLoadedCallback
import app.merge.handlers.MergeAccountsViewProvider
import app.merge.handlers.MergeActionClickListener
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView
import ui.Account2
import ui.Amount
import ui.CurrencyRecord

/**
 * Merges the account it was opened for (predefinedAccount) with the accounts the user picks into
 * one account with a new name and currency. Bank-connected accounts can be chosen as the source of
 * the merged account's balance.
 */
class MergeAccountsActivity : BaseToolbarActivity() {
    @Suppress("UNCHECKED_CAST")
    private fun <T> view(index: Int): Lazy<T> = lazy(MergeAccountsViewProvider(this, index) as () -> T)

    val cancelButton: Lazy<Button> = view(0)
    val gvAccounts: Lazy<HarmonicaHorizontalListGroupView> = view(1)
    val hlAccounts: Lazy<HorizontalListView> = view(2)
    val llCurrencyContainer: Lazy<View> = view(3)
    val llPullToRefresh: Lazy<View> = view(4)
    val llTransactionPreview: Lazy<View> = view(5)
    val progressView: Lazy<View> = view(6)
    val mtbMergeAction: Lazy<View> = view(7)
    val radioGroup: Lazy<RadioGroup> = view(8)
    val tvMainCurrency: Lazy<TextView> = view(9)
    val tvMergePreview: Lazy<TextView> = view(10)
    val tvUpdateTitle: Lazy<TextView> = view(11)
    /**
     * Delegated with "by", so this field is used directly as a TextView, while the Lazy fields
     * need .value.
     */
    val tvUpdateBalance: TextView by view(12)
    val mtvOneTransactionMsg: Lazy<View> = view(13)
    val overlay: Lazy<View> = view(14)
    val mergeButton: Lazy<Button> = view(15)
    /**
     * Also delegated, so it is read directly as an EditText on first use.
     */
    val etHeader: EditText by view(16)

    /** The accounts being merged, the one the screen was opened for first. */
    val allAccounts = ArrayList<Account2>()
    var allAccountsCount = 0
    var predefinedAccount: Account2? = null
    var isHeaderContentChanged = false
    var isFirstLoad = false
    var isOnlyTwoAccounts = false
    /** Server ids of the accounts whose balance the merged account keeps updating from. */
    val availableAccountsList = ArrayList<String>()
    var clickedAccountName: String? = null
    var mainCurrency: CurrencyRecord? = null
    lateinit var currencyRepository: WidgetRegistry
    lateinit var currencyHelper: SessionManager
    lateinit var presenter: MergeAccountsPresenter

    /** The merged accounts that are bank-connected, so a balance can be taken from them. */
    val mergingAccountsList: List<Account2>
        get() = allAccounts.filter { it.connection != null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated straight into mainContent with attachToRoot true.
        layoutInflater.inflate(R.layout.activity_merge_accounts, mainContent as ViewGroup, true)
        setToolbarTitle(getString(R.string.account_merge_title))
        val component = (application as App).appComponent
        currencyRepository = component.widgetRegistryProvider.get() as WidgetRegistry
        currencyHelper = component.sessionManagerProvider.get() as SessionManager
        // The view is set right after construction and cleared in onDestroy.
        presenter = MergeAccountsPresenter(component.oAuthManagerProvider.get() as OAuthManager)
        presenter.view = this

        predefinedAccount = intent.getSerializableExtra("intent_value_account") as Account2?
        mainCurrency = predefinedAccount?.currency?.let { currencyRepository.getWidget(it.name) }
        tvMainCurrency.value.text = predefinedAccount?.currency?.name
        mtvOneTransactionMsg.value.let { (it as TextView).setText(R.string.account_merge_which) }
        tvUpdateTitle.value.setText(R.string.account_merge_update_from)

        // Every account but the one the screen is for can be picked.
        val query = AccountListQuery(this, supportFragmentManager, predefinedAccount?.localId)
        hlAccounts.value.setDataAdapter(query)
        gvAccounts.value.bindList(hlAccounts.value, null)
        val loaded = AccountsLoadedCallback(this)
        hlAccounts.value.addSelectionListener { ids, _, _ ->
            val picked = ids.map { Account2(this, it) }
            loaded.onAccountsLoaded(ArrayList(picked), picked, true)
        }
        cancelButton.value.setOnClickListener(MergeActionClickListener(this, 0))
        mergeButton.value.setOnClickListener(MergeActionClickListener(this, 1))
        llCurrencyContainer.value.setOnClickListener(MergeActionClickListener(this, 2))
        llPullToRefresh.value.visibility = View.GONE
        // Runs the callback once with no picks, so the screen starts from the predefined account
        // alone.
        loaded.onAccountsLoaded(ArrayList(), emptyList(), true)
    }

    /**
     * Lists the ways to keep the merged account's balance updated: from the first connected
     * account, from all of them, from one of them, or not at all. Hidden when show is false or no
     * merged account is connected.
     */
    fun composeEntries(show: Boolean) {
        val group = radioGroup.value
        // Cleared first so repeated calls do not stack duplicate options.
        group.removeAllViews()
        val connected = mergingAccountsList
        tvUpdateTitle.value.visibility = if (show && connected.isNotEmpty()) View.VISIBLE else View.GONE
        if (!show || connected.isEmpty()) {
            return
        }
        // Each option carries its own action index to MergeActionClickListener and stores an
        // account in its tag only for per-account choices.
        fun option(text: String, action: Int, tag: Any?, checked: Boolean) {
            val button = RadioButton(this)
            button.text = text
            button.tag = tag
            button.isChecked = checked
            button.setOnClickListener(MergeActionClickListener(this, action))
            group.addView(button)
        }
        // With connected [A, B]: A (action 4, never checked), all (5), A again (6, tag A), B (6,
        // tag B), none (7). With only [A]: A (4) and none (7).
        option(connected.first().name, 4, null, false)
        if (connected.size > 1) {
            // Checked when every connected account's id is in availableAccountsList; for [A, B]
            // that means its size is 2.
            option(getString(R.string.account_merge_update_all), 5, null, availableAccountsList.size == connected.size)
            for (account in connected) {
                option(account.name, 6, account, account.name == clickedAccountName)
            }
        }
        // Checked when no account is listed as a balance source.
        option(getString(R.string.account_merge_update_none), 7, null, availableAccountsList.isEmpty())
    }

    /** Shows the account picker again; merging needs at least two accounts. */
    fun initAccountsLayout(enabled: Boolean) {
        llTransactionPreview.value.visibility = View.GONE
        mtbMergeAction.value.visibility = View.GONE
        mtvOneTransactionMsg.value.visibility = View.VISIBLE
        // Merge stays disabled below two accounts even when enabled is true: one picked account
        // disables it.
        mergeButton.value.isEnabled = enabled && allAccounts.size >= 2
    }

    fun setMergeInProgress(inProgress: Boolean) {
        // The overlay covers the screen during a merge, and both buttons are disabled so neither
        // can run twice.
        overlay.value.visibility = if (inProgress) View.VISIBLE else View.GONE
        mergeButton.value.isEnabled = !inProgress
        cancelButton.value.isEnabled = !inProgress
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1 is the currency picker. The currency name updates both the registry entry and the
        // label.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val currency = data.getSerializableExtra("currency") as Amount
            mainCurrency = currencyRepository.getWidget(currency.name)
            tvMainCurrency.value.text = currency.name
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through the same listener as index 3. Because super is not called, the default
        // finish does not happen here.
        MergeActionClickListener(this, 3).onClick(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference so it no longer calls into a destroyed screen.
        presenter.view = null
    }

    companion object {
        @JvmStatic
        fun appendStyled(builder: SpannableStringBuilder, text: String, span: StyleSpan) {
            // The span covers only the new text: on "Merge " (length 6), appending "Cash" styles 6
            // to 10, and EXCLUSIVE_EXCLUSIVE keeps later appends unstyled.
            val start = builder.length
            builder.append(text)
            builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
