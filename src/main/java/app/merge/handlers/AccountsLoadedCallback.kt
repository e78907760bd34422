/*
 * Rebuilds the merge screen's account list, header name and currency picker each time accounts are
 * delivered. onAccountsLoaded empties activity.allAccounts and puts the predefined account back
 * first. If no currencies came in, it resets all merge state. Otherwise it appends the merging
 * accounts, picks a header name, and recomposes the entries. It then lays out the accounts and
 * shows the currency picker only when some account's currency differs from the predefined one.
 * Every result is written back into activity fields, which the click handlers read later.
 */
package app.merge.handlers

import android.view.View
import com.garlalio.android.expensoor.activities.account.merge.mvp.MergeAccountsActivity
import listeners.AccountsLoadedListener
import ui.Account2 as AccountModel
import java.util.ArrayList

class AccountsLoadedCallback(private val activity: MergeAccountsActivity) : AccountsLoadedListener {

    override fun onAccountsLoaded(currencies: ArrayList<AccountModel>, mergingAccounts: List<AccountModel>, activeAccounts: Boolean) {

        val tvMainCurrency = activity.tvMainCurrency
        val llCurrencyContainer = activity.llCurrencyContainer
        val allAccounts = activity.allAccounts
        // The old size is recorded before clearing so the check below can tell that the new
        // merging list is smaller, meaning accounts were removed.
        activity.allAccountsCount = allAccounts.size
        allAccounts.clear()

        if (activity.predefinedAccount != null)
            allAccounts.add(activity.predefinedAccount!!)

        // An empty currency list resets everything: the header text, the one-shot flags and both
        // the account and selected-id lists.
        when (currencies.isEmpty()) {
            true -> {
                activity.composeEntries(false)
                activity.etHeader.text.clear()
                activity.isHeaderContentChanged = false
                activity.isFirstLoad = false
                activity.isOnlyTwoAccounts = false
                allAccounts.clear()
                activity.availableAccountsList.clear()
            }
            false -> {
                allAccounts.addAll(mergingAccounts as ArrayList<AccountModel>)
                // The header gets a default only once, from the last merging account, until
                // isHeaderContentChanged is reset by the empty branch.
                if (!activity.isHeaderContentChanged && mergingAccounts.isNotEmpty()) {
                    val randomAcc = mergingAccounts.last()
                    activity.etHeader.setText(randomAcc.name)
                    activity.isHeaderContentChanged = true
                }

                // Some accounts were removed: pick a new header name if the current one no longer matches
                if (mergingAccounts.size < activity.allAccountsCount) {
                    val selectedAcc = mutableListOf<AccountModel>()
                    allAccounts.forEach {
                        if (it.name == activity.etHeader.text.toString()) {
                            selectedAcc.add(it)
                        }
                    }
                    // No account matches the header text, so the last non-predefined account
                    // supplies both the header name and the main currency.
                    if (selectedAcc.isEmpty()) {
                        val unSelectedAcc = mutableListOf<AccountModel>()
                        allAccounts.forEach {
                            if (it.name != activity.predefinedAccount?.name) {
                                unSelectedAcc.add(it)
                            }
                        }
                        if (!unSelectedAcc.isEmpty()) {
                            activity.etHeader.setText(unSelectedAcc.last().name)
                            activity.mainCurrency =
                                    activity.currencyRepository.getWidget(unSelectedAcc.last().currency.name)
                            tvMainCurrency.value.text = unSelectedAcc.last().currency.name
                        }
                    }
                }
                activity.composeEntries(true)
            }
        }
        activity.initAccountsLayout(true)
        // The loop stops at the first account whose currency differs from the predefined one. For
        // example, with predefined USD and accounts [USD, EUR]: index 0 hides the picker, then
        // index 1 shows it, takes EUR and breaks.
        for (i in 0 until allAccounts.size) {
            if (allAccounts.elementAt(i).currency.name == activity.predefinedAccount?.currency?.name) {
                llCurrencyContainer.value.visibility = View.GONE
            } else {
                llCurrencyContainer.value.visibility = View.VISIBLE
                // isFirstLoad makes this currency choice happen only once per load cycle; the
                // empty branch clears it.
                if (!activity.isFirstLoad) {
                    if (activity.isOnlyTwoAccounts) {
                        tvMainCurrency.value.text = activity.predefinedAccount?.currency?.name
                    } else {
                        activity.mainCurrency =
                                activity.currencyRepository.getWidget(allAccounts.elementAt(i).currency.name)
                        tvMainCurrency.value.text = allAccounts.elementAt(i).currency.name
                    }
                    activity.isFirstLoad = true
                }
                break
            }
        }
        if (allAccounts.isEmpty())
            llCurrencyContainer.value.visibility = View.GONE
        // All currencies match and there are exactly two accounts, so the flag is set. On the next
        // load, a mismatching account then shows the predefined currency instead.
        if (llCurrencyContainer.value.visibility == View.GONE && allAccounts.size == 2) {
            activity.isOnlyTwoAccounts = true
        }
    }
}
