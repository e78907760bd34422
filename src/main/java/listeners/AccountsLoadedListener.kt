package listeners

import ui.Account2

/** Told which accounts the user chose: the chosen ones and, among them, the ones to merge. */
interface AccountsLoadedListener {
    fun onAccountsLoaded(currencies: ArrayList<Account2>, mergingAccounts: List<Account2>, activeAccounts: Boolean)
}
