/*
 * Base type for pager filter options; it keeps a context and requires each subclass to supply a
 * page label.
 */
package app.accountsdrawer;

import android.content.Context;

public abstract class FilterOption {
   public final Context context;

   public FilterOption(Context context) {
      this.context = context;
   }

   public abstract String getLabel();
}
