/*
 * Wraps an Account2 as a filter option whose page label is the account's name.
 */
package app.accountsdrawer;

import android.content.Context;

import ui.Account2;

public final class AccountOption extends FilterOption {
   public final Account2 account;

   @Override
   public final String getLabel() {
      return this.account.name;
   }

   public AccountOption(Context context, Account2 account) {
      super(context);
      this.account = account;
   }
}
