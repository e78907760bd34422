package ipc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.dialog.ConfirmationDialog;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.sort.SortFlags;
import ui.BudgetRecord;
import ui.TimespanModel;

/**
 * Shared text and progress helpers of the budget rows.
 */
public final class CharUtils {
    private CharUtils() {
    }

    /** Whether the character is white space, Unicode space characters included. */
    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** The notice that a feature needs Pro; its host sets what "learn more" does. */
    public static ConfirmationDialog upgradeDialog(Context context) {
        return ConfirmationDialog.newInstance(null, context.getString(R.string.main_menu_upgrade_to_telbelia_pro),
                context.getString(R.string.pro_limit_notice_learn_more), context.getString(R.string.pro_limit_notice_not_now), Boolean.TRUE);
    }

    /**
     * While locked, puts a row with the icon as the layout's second child; a tap shows the upgrade
     * notice in the fragment, tagged "upgrade_notice". feature says which limit the row is for.
     */
    public static void showUpgradeNotice(Context context, Fragment fragment, ViewGroup layout, boolean locked, Drawable icon, int feature) {
        if (!locked) {
            return;
        }
        TextView notice = new TextView(context);
        notice.setText(R.string.main_menu_upgrade_to_telbelia_pro);
        notice.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        notice.setCompoundDrawablePadding(16);
        notice.setPadding(32, 24, 32, 24);
        notice.setTag(feature);
        notice.setOnClickListener(v -> upgradeDialog(context).show(fragment.getChildFragmentManager(), "upgrade_notice"));
        layout.addView(notice, Math.min(1, layout.getChildCount()));
    }

    /**
     * A budget's bar: weight is the fill (0 to 1, rounded to 3 places), index the colour resource
     * and enabled the fill direction (true while within the limit). Inactive budgets and limits
     * that are not positive give a full bar.
     */
    public static SortFlags getSortFlags(BudgetRecord budget, TimespanModel timespan, boolean inactive) {
        SortFlags flags = new SortFlags();
        flags.enabled = true;
        boolean includePlanned = timespan.includePlanned;
        BigDecimal limit = budget.getTotalLimit(includePlanned);
        if (inactive) {
            flags.weight = 1f;
            flags.index = R.color.telbelia_blue;
        } else if (limit.signum() > 0) {
            BigDecimal balance = budget.getBalance(includePlanned);
            BigDecimal shown;
            flags.index = R.color.telbelia_blue;
            if (balance.signum() == 0) {
                // Spending exactly the limit gives an empty bar that is not reversed.
                shown = BigDecimal.ZERO;
                flags.enabled = false;
            } else if (balance.signum() > 0) {
                shown = budget.getAmountDifference(includePlanned).abs();
            } else {
                shown = balance.abs();
                flags.index = R.color.telbelia_red;
                flags.enabled = false;
            }
            flags.weight = Math.min(1f, shown.divide(limit, 3, RoundingMode.HALF_UP).floatValue());
        } else {
            flags.weight = 1f;
            flags.index = R.color.telbelia_red;
        }
        return flags;
    }

    public static SortFlags computeProgress(BudgetRecord budget, TimespanModel timespan, boolean inactive) {
        return getSortFlags(budget, timespan, inactive);
    }

    /**
     * The share of the budget's period that has passed, capped at 1: 15 days into a 30-day budget
     * gives 0.5.
     */
    public static float getDatePosition(BudgetRecord budget) {
        long from = TimeCache.getCached(budget.periodStart).getMillis();
        long to = TimeCache.getCached(budget.periodEnd).getMillis();
        float span = Math.abs(to - from);
        if (span == 0f) {
            return 1f;
        }
        float passed = Math.max(0L, System.currentTimeMillis() - from) / span;
        return passed > 1f ? 1f : passed;
    }

    public static float todayFraction(BudgetRecord budget) {
        return getDatePosition(budget);
    }

    /** "x left" or "x overspent" with the absolute balance. */
    public static String formatStatus(Context context, BudgetRecord budget, TimespanModel timespan, MoneyFormatter formatter) {
        BigDecimal balance = budget.getBalance(timespan.includePlanned);
        String amount = formatter.formatCurrencyItem(balance.abs(), budget.currency);
        return context.getString(balance.signum() >= 0 ? R.string.budget_list_amount_left : R.string.budget_list_amount_overspent, amount);
    }

    /** The budget's limit, rollover included, in its currency. */
    public static String formatLimit(BudgetRecord budget, MoneyFormatter formatter, TimespanModel timespan) {
        return formatter.formatCurrencyItem(budget.getTotalLimit(timespan.includePlanned), budget.currency);
    }

    public static String formatBudgetAmount(BudgetRecord budget, MoneyFormatter formatter, TimespanModel timespan) {
        return formatLimit(budget, formatter, timespan);
    }

    /** "start - end" of the budget's period. */
    public static String formatPeriod(Context context, BudgetRecord budget, DateFormats dateFormats) {
        return DateFormats.formatSmartDate(context, TimeCache.getCached(budget.periodStart), true) + " - "
                + DateFormats.formatSmartDate(context, TimeCache.getCached(budget.periodEnd), true);
    }
}
