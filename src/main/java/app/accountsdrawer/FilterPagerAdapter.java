/*
 * Feeds the drawer header pager with a repeating cycle of filter options. A fixed count of virtual
 * pages maps each position back onto the option list by modulo. Accounts are located at their
 * position in the cycle nearest the middle.
 */
package app.accountsdrawer;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import app.click.DrawerHeaderPagerAdapter;
import ui.Account2;

import java.util.ArrayList;
import java.util.Iterator;

public final class FilterPagerAdapter extends DrawerHeaderPagerAdapter {
   public ArrayList filters;

   @Override
   public final int c() {
      // Reports 150 virtual pages whenever there is at least one option, and 0 when the list is
      // empty.
      return this.filters.size() == 0 ? 0 : 150;
   }

   @Override
   public final String getPageTitle(int position) {
      ArrayList options = this.filters;
      // Positions wrap around the list; with 3 options, position 7 shows option 7 % 3 = 1.
      return ((FilterOption) options.get(position % options.size())).getLabel();
   }

   // Start of the option cycle nearest to the middle of the virtual page range.
   public final int getCenterOffset() {
      int offset = this.c() / 2;
      offset /= this.filters.size();
      offset *= this.filters.size();
      // With 150 pages and 3 options: 75 / 3 = 25, and 25 * 3 = 75.
      return offset;
   }

   public final int indexOfAccount(Account2 account) {
      Iterator iterator = this.filters.iterator();

      FilterOption option;
      do {
         if (!iterator.hasNext()) {
            return -1;
         }

         option = (FilterOption) iterator.next();
      } while (!(option instanceof AccountOption) || !((AccountOption) option).account.localId.equals(account.localId));

      // Returns the matching option's page inside the center cycle, matched by localId, or -1 when
      // no AccountOption matches.
      return this.getCenterOffset() + this.filters.indexOf(option);
   }

   public FilterPagerAdapter(Context context, DrawerLayout layout) {
      super(context, layout);
   }
}
