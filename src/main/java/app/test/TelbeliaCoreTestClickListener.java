/*
 * Click handler for a test screen: action 0 closes the activity, and any other action times two
 * date routines and logs the results.
 */
package app.test;

import android.view.View;

import com.garlalio.android.expensoor.test.TelbeliaCoreTestActivity;

import date.DateValue;

import timber.log.Timber;

public final class TelbeliaCoreTestClickListener implements View.OnClickListener {
    public final int action;
    public final TelbeliaCoreTestActivity activity;

    public TelbeliaCoreTestClickListener(TelbeliaCoreTestActivity telbeliaCoreTestActivity, int i) {
        this.action = i;
        this.activity = telbeliaCoreTestActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0 falls to the default branch and runs both timings.
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;

            default:
                TelbeliaCoreTestActivity telbeliaCoreTestActivity = activity;
                long currentTimeMillis = System.currentTimeMillis();
                // Runs the financial-month calculation 100 times with the activity's calendar and
                // settings, from the start of today to now; the logged figure is total elapsed
                // milliseconds for all 100 calls, not a per-call time.
                for (int i2 = 0; i2 < 100; i2++) {
                    telbeliaCoreTestActivity.calendar.financialMonth(telbeliaCoreTestActivity.settings, new DateValue().startOfDay(), new DateValue());
                }
                String timeSince = "[app] test runFinancialMonth end: " + (System.currentTimeMillis() - currentTimeMillis);
                Object[] objArr = new Object[0];
                Timber.d(timeSince, objArr);

                long currentTimeMillis2 = System.currentTimeMillis();
                DateValue dateValue = new DateValue();
                // Advances one DateValue by a month 100 times, timed and logged the same way.
                for (int i3 = 0; i3 < 100; i3++) {
                    dateValue.addMonths(1);
                }
                String timeSince2 = "[app] test runDateMonth end: " + (System.currentTimeMillis() - currentTimeMillis2);
                Object[] objArr2 = new Object[0];
                Timber.d(timeSince2, objArr2);
                return;
        }
    }
}
