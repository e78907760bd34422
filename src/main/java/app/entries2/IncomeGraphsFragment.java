/*
 * Income variant of the graphs screen: it turns isExpenses off before the base setup runs, then
 * styles the host toolbar, sets the add button's actions and applies the session chart colours to
 * both charts. Night mode swaps the green app bar colours and white foreground for dark ones.
 */
package app.entries2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;

import app.main.BaseToolbarActivity;
import app.pdf.ViewUtils;
import session.Session;
import app.ui.widgets.TransactionKind;

public class IncomeGraphsFragment extends BaseGraphsFragment {
   @Override
   public final int countPluralRes() {
      return R.plurals.entry_graphs_income_count;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Must be set before super.onCreateView, because createChartConfig reads this flag while the
      // base view is being built.
      super.isExpenses = false;
      this.rootView = super.onCreateView(inflater, container, savedInstanceState);
      String title = this.getResources().getString(R.string.main_menu_income_graphs);
      boolean nightMode = ViewUtils.isNightMode(this.getActivity());
      int appBarColor;
      if (nightMode) {
         appBarColor = this.getActivity().getColor(R.color.telbelia_dark_mode_black);
      } else {
         appBarColor = this.getContext().getColor(R.color.telbelia_appbar_green);
      }

      int appBarDarkColor;
      if (nightMode) {
         appBarDarkColor = this.getActivity().getColor(R.color.telbelia_dark_mode_black);
      } else {
         appBarDarkColor = this.getContext().getColor(R.color.telbelia_appbar_green_dark);
      }

      int colorRes;
      if (nightMode) {
         colorRes = R.color.telbelia_bg_creamy_dark;
      } else {
         colorRes = R.color.white;
      }

      // One foreground colour is used for the filter info, the toolbar icons and the title, after
      // the host has shown the title with the app bar colours.
      int color = this.getContext().getColor(colorRes);
      this.host.showDialog(title, appBarColor, appBarDarkColor, false);
      ((BaseToolbarActivity)this.host).setFilterInfoColor(color);
      ((BaseToolbarActivity)this.host).tintToolbarIcons(color);
      ((BaseToolbarActivity)this.host).setToolbarTitleColor(color);
      // Applied after the shared foreground colour so that, in night mode only, the filter info
      // gets its own translucent colour instead.
      if (nightMode) {
         int filterInfoColor = Color.parseColor("#8afafaf5");
         ((BaseToolbarActivity)this.host).setFilterInfoColor(filterInfoColor);
      }

      // The add button offers income first, then expense and transaction.
      TransactionKind[] actions = new TransactionKind[]{TransactionKind.INCOME, TransactionKind.EXPENSE, TransactionKind.TRANSACTION};
      this.addButton.setVisibleActions(actions);
      this.donutChart.setColors(Session.getChartColors());
      this.bubbleChart.setColors(Session.getChartColors());
      return this.rootView;
   }
}
