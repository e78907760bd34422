/*
 * Filter option whose pager page title is the all-accounts string resource.
 */
package app.accountsdrawer;

import android.content.Context;

import com.garlalio.android.expensoor.R;

/**
 * Page titled with the filter_all_accounts string.
 */
public final class AllAccountsOption extends FilterOption {
   @Override
   public final String getLabel() {
      // Looked up anew on each call, through the context kept by FilterOption.
      return this.context.getString(R.string.filter_all_accounts);
   }

   public AllAccountsOption(Context context) {
      super(context);
   }
}
