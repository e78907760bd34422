package app.accountsdrawer;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.garlalio.android.expensoor.App;

import app.budget.DateRange;
import app.budget.PeriodCalculator;
import app.click.DrawerHeaderPagerAdapter;
import app.time.DateValue;

/**
 * The financial months in the right drawer's header, one a page: page 75 is the current month,
 * those before and after it the months before and after.
 */
public final class TimespanPagerAdapter extends DrawerHeaderPagerAdapter {
    public static final int CURRENT_PAGE = 75;

    public final PeriodCalculator calculator;

    public TimespanPagerAdapter(Context context, DrawerLayout layout, PeriodCalculator calculator) {
        super(context, layout);
        this.calculator = calculator;
    }

    @Override
    public int c() {
        return 2 * CURRENT_PAGE;
    }

    /** The financial month shown on the page. */
    public DateRange getRange(int position) {
        DateValue now = new DateValue();
        // financialMonthRange takes the user's start day; the page picks the month around the date.
        int startDay = ((App) context.getApplicationContext()).appComponent.sessionManager().currentUser.getStartDay();
        DateValue day = now.plusMonths(position - CURRENT_PAGE);
        return calculator.financialMonthRange(day, startDay, now);
    }

    @Override
    public String getPageTitle(int position) {
        DateValue start = (DateValue) getRange(position).first;
        return new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(new Date(start.getMillis()));
    }
}
