/*
 * Fills the main menu list from a fixed array of item type codes: SEPARATOR entries become
 * disabled divider rows and every other code becomes a titled row with an icon. Titles come from
 * getMenuTitle, icons from iconResIds at the same position, and colours from the type. The
 * expenses and incomes rows also show their totals through the formatter. The profile row shows
 * the current user's full name when one is available, while the upgrade row shows a trial subtitle
 * only for eligible users and is hidden for pro users. New totals appear the next time getView
 * runs for those rows.
 */
package app.click;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ActivityBase;
import app.di.AppComponent;
import app.listeners.SessionManager;
import ui.UserRecord;
import app.pdf.MoneyFormatter;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.MainActivity;

import java.math.BigDecimal;

public final class MainMenuAdapter extends BaseAdapter {

    /**
     * Item code for divider rows; getMenuTitle has no case for it and returns an empty string.
     */
    private static final int SEPARATOR = -2;
    public final MainActivity activity;
    public final SessionManager session;
    public final MoneyFormatter formatter;
    public final LayoutInflater inflater;

    // Intitially, all totals are 0
    public BigDecimal expensesTotal;
    public BigDecimal incomesTotal;

    /**
     * Row order of the menu; getCount is its length and position indexes it, and it must stay the
     * same length as iconResIds, which is read by the same position.
     */
    public final int[] itemTypes = new int[]{

            0, 1, 2, 3, 4, SEPARATOR, 15, 14,
            5, 6,
            SEPARATOR,
            7,
            8,
            9
    };
    // Drawable resource ids in the order of itemTypes, 0 for separators
    public static final int[] iconResIds =
            new int[]{

                2131231306,
                2131231295,

                2131231311,
                2131231299,

                2131231286,
                0,
                2131231310,
                2131231301,

                2131231303,
                2131231294,
                0,
                2131231320,
                2131231313,

                2131231326
        };

    public MainMenuAdapter(MainActivity activity) {
        BigDecimal expensesTotal = BigDecimal.ZERO;
        this.expensesTotal = expensesTotal;
        this.incomesTotal = expensesTotal;

        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The session and formatter come from the application's component, so the application
        // context must be the App class.
        AppComponent appComponent = ((App) activity.getApplicationContext()).appComponent;
        session = appComponent.getEventBus();
        formatter = appComponent.getConverter();
    }


    /**
     * Unknown codes, including SEPARATOR and 13, give an empty string; the graph, export and
     * monthly overview titles have their line breaks replaced so they read on one line.
     */
    public static String getMenuTitle(int itemType, Resources res) {
        switch (itemType) {
            case 0:
                return res.getString(R.string.main_menu_expenses);
            case 1:
                return res.getString(R.string.main_menu_expense_graphs).replace("\n", " ");
            case 2:
                return res.getString(R.string.main_menu_incomes);
            case 3:
                return res.getString(R.string.main_menu_income_graphs).replace("\n", " ");
            case 4:
                return res.getString(R.string.main_menu_budgets);
            case 5:
                return res.getString(R.string.main_menu_locations);
            case 6:
                return res.getString(R.string.main_menu_export).replace("\n", " ");
            case 7:
                return res.getString(R.string.main_menu_settings);
            case 8:
                return res.getString(R.string.main_menu_profile);
            case 9:
                return res.getString(R.string.main_menu_upgrade_to_telbelia_pro);
            case 10:
                return "Manual sync";
            case 11:
                return res.getString(R.string.main_menu_monthly_overview).replace("\n", " ");
            case 12:
                return res.getString(R.string.main_menu_river_flow);
            case 14:
                return res.getString(R.string.bank_connections_title);
            case 15:
                return res.getString(R.string.main_menu_planning);
        }
        return "";
    }

    @Override
    public int getCount() {
        return itemTypes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed type code rather than a data object; isEnabled and getView unbox it.
        return itemTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Divider rows report disabled, so the list treats them as not clickable.
        return SEPARATOR != (Integer) getItem(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        int itemType = (Integer) getItem(position);
        // A new row is inflated on every call rather than reusing view, so no colour or visibility
        // from another item carries over.
        if (itemType == SEPARATOR) {
            return inflater.inflate(R.layout.left_drawer_separator_item, container, false);
        } else {
            view = inflater.inflate(R.layout.left_drawer_item, container, false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvLeftNavItemTitle);
            TextView tvSubtitle = (TextView) view.findViewById(R.id.tvLeftNavItemSubtitle);
            // Starts hidden; only the upgrade branch can make it visible again.
            tvSubtitle.setVisibility(View.GONE);
            TextView tvValue = (TextView) view.findViewById(R.id.tvLeftNavItemSum);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivLeftNavItem);
            // Indexed by position, not by type; separator entries hold 0 but never reach this
            // line.
            ivIcon.setImageResource(iconResIds[position]);

            SessionManager session = this.session;
            ActivityBase activity = this.activity;
            if (itemType == 8) {
                // PROFILE
                UserRecord userRecord = session.currentUser;
                String userName = "";

                // Both names must be non-null; a name of only spaces trims to empty and falls back
                // to the profile title, so first name " " and last name "" give "" and then the
                // menu string.
                if (userRecord.user.getFirst_name() != null && userRecord.user.getLast_name() != null) {
                    userName = userRecord.user.getFirst_name().concat(" ").concat(userRecord.user.getLast_name());
                    userName = userName.trim();
                }

                if (userName.isEmpty()) {
                    userName = MainMenuAdapter.getMenuTitle(itemType, activity.getResources());
                }

                tvTitle.setText(userName);
            } else {
                tvTitle.setText(MainMenuAdapter.getMenuTitle(itemType, activity.getResources()));
            }

            if (itemType == 0) {
                // EXPENSES
                tvTitle.setTextColor(activity.getResources().getColor(R.color.telbelia_red));
                ivIcon.setColorFilter(activity.getResources().getColor(R.color.telbelia_red), PorterDuff.Mode.SRC_IN);
                // Only the expenses and incomes rows fill the sum field; other rows leave it as
                // the layout defines it.
                tvValue.setText(formatter.formatCurrency(expensesTotal, session.createDataSet().name, -1));

            } else if (itemType == 1) {
                // EXPENSE GRAPHS
                tvTitle.setTextColor(activity.getResources().getColor(R.color.telbelia_red));
                ivIcon.setColorFilter(activity.getResources().getColor(R.color.telbelia_red), PorterDuff.Mode.SRC_IN);

            } else if (itemType == 2) {
                // INCOMES
                tvTitle.setTextColor(activity.getResources().getColor(R.color.telbelia_green));
                ivIcon.setColorFilter(activity.getResources().getColor(R.color.telbelia_green), PorterDuff.Mode.SRC_IN);
                tvValue.setText(formatter.formatCurrency(incomesTotal, session.createDataSet().name, -1));

            } else if (itemType == 3) {
                // INCOME GRAPHS
                tvTitle.setTextColor(activity.getResources().getColor(R.color.telbelia_green));
                ivIcon.setColorFilter(activity.getResources().getColor(R.color.telbelia_green), PorterDuff.Mode.SRC_IN);
            } else if (itemType == 4) {
                // BUDGETS
                tvTitle.setTextColor(activity.getResources().getColor(R.color.telbelia_blue_2));
                ivIcon.setColorFilter(activity.getResources().getColor(R.color.telbelia_blue_2), PorterDuff.Mode.SRC_IN);
            } else if (itemType == 5 || itemType == 6 || itemType == 14 || itemType == 15) {
                ivIcon.setColorFilter(activity.getResources().getColor(R.color.left_drawer_icon_tint), PorterDuff.Mode.SRC_IN);
            } else if (itemType == 9) {
                // UPGRADE
                ivIcon.setColorFilter(activity.getResources().getColor(R.color.telbelia_text_medium), PorterDuff.Mode.SRC_IN);

                tvTitle.setTextColor(activity.getResources().getColor(R.color.drawer_header_icon));

                tvSubtitle.setTextColor(activity.getResources().getColor(R.color.telbelia_text_medium));
                tvSubtitle.setText(R.string.upgrade_free_trial);
                // Visibility follows the user's trial eligibility each time the row is bound.
                if (session.currentUser.user.getTrial_eligible()) {
                    tvSubtitle.setVisibility(View.VISIBLE);
                } else {
                    tvSubtitle.setVisibility(View.GONE);
                }
            } else {
                // ALL OTHER LEFT DRAWER ITEMS
                tvTitle.setTextColor(activity.getResources().getColor(R.color.telbelia_text_medium));
                ivIcon.setColorFilter(activity.getResources().getColor(R.color.telbelia_text_medium), PorterDuff.Mode.SRC_IN);
            }

            // The upgrade row keeps its position in the list but is hidden for pro users; the else
            // branch makes it visible again for everyone else.
            if (itemType == 9 && session.currentUser.hasPro()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }

}
