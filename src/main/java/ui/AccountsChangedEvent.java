/*
 * Event passed to TimespanObserver listeners by TimespanModel.setAccounts, holding the account
 * lists from before and after a change.
 */
package ui;

import events.NetworkUtils;

import java.util.List;

public final class AccountsChangedEvent extends NetworkUtils {
    public final List oldAccounts;
    public final List newAccounts;

    public AccountsChangedEvent(List oldAccounts, List newAccounts) {
        this.oldAccounts = oldAccounts;
        this.newAccounts = newAccounts;
    }
}
