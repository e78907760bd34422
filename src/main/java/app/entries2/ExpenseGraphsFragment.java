/*
 * Sets up the shared graphs screen for expenses. It sets the expense flag and builds the base
 * view, then colours the host toolbar for day or night mode. It also limits the add button to
 * three entry kinds and gives the session's chart colours to both charts. Menu icon tinting
 * follows night mode as well.
 */
package app.entries2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;

import app.main.BaseToolbarActivity;
import app.pdf.ViewUtils;
import app.ui.widgets.TransactionKind;
import session.Session;

/**
 * Expense graphs fragment
 */
public class ExpenseGraphsFragment extends BaseGraphsFragment {

    @Override
    public final int countPluralRes() {
        return R.plurals.entry_graphs_expense_count;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Context context;
        if (ViewUtils.isNightMode(getActivity())) {
            context = getContext();
            // Tinting runs before super.onCreateOptionsMenu, so it acts on the timespan item only
            // if that item is already in the menu.
            ViewUtils.tintMenuIcon(context.getColor(R.color.telbelia_bg_creamy_dark),
                    menu.findItem(R.id.action_timespan));
        } else {
            context = getContext();
            ViewUtils.tintMenuIcon(context.getColor(R.color.telbelia_grey_medium),
                    menu.findItem(R.id.action_timespan));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.isExpenses = true;
        // The flag is set before super builds the view, and the charts and add button below are
        // used only after that call returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        String expenses = getResources().getString(R.string.main_menu_expense_graphs);
        boolean night = ViewUtils.isNightMode(getActivity());
        int appbarColor = night ? getActivity().getColor(
                R.color.telbelia_dark_mode_black) : getContext().getColor(
                R.color.telbelia_appbar_red);
        int colorPrimaryDark = night ? getContext().getColor(
                R.color.telbelia_dark_mode_black) : getContext().getColor(
                R.color.telbelia_appbar_red_dark);
        int color = getContext().getColor(
                night ? R.color.telbelia_bg_creamy_dark : R.color.white);
        // The host is given the screen title and the two computed colours; the last argument is
        // always false here.
        host.showDialog(expenses, appbarColor,
                colorPrimaryDark, false);
        ((BaseToolbarActivity)host).setFilterInfoColor(color);
        ((BaseToolbarActivity)host).tintToolbarIcons(color);
        ((BaseToolbarActivity)host).setToolbarTitleColor(color);
        if (night) {
            ((BaseToolbarActivity)host).setFilterInfoColor(Color.parseColor("#8afafaf5"));
        }
        TransactionKind[] create = new TransactionKind[]{TransactionKind.EXPENSE, TransactionKind.INCOME, TransactionKind.TRANSACTION};
        addButton.setVisibleActions(create);
        donutChart.setColors(Session.getChartColors());
        bubbleChart.setColors(Session.getChartColors());
        return rootView;
    }
}
