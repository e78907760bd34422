/*
 * Filter option whose pager page title is the custom string resource.
 */
package app.accountsdrawer;

import android.content.Context;

import com.garlalio.android.expensoor.R;

/**
 * Page titled with the custom string resource.
 */
public final class CustomOption extends FilterOption {
   @Override
   public final String getLabel() {
      // Resolved on each call, through the context passed to the constructor.
      return this.context.getString(R.string.custom);
   }

   public CustomOption(Context context) {
      super(context);
   }
}
