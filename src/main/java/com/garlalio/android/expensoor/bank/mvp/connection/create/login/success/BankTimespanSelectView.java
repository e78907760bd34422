/*
 * Lets the user choose the timespan for a new bank connection using three radio buttons (all, from
 * and now) and a date picker. The constructor inflates the bound layout, gives each button its own
 * click listener, checks all and fetches the date formatter from the app component. A picked date
 * is shown in the text field, sent to the registered TimespanCallback as a full date string, and
 * then the now button is checked.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.success;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.main.CancelListener;

import app.databinding.DateRangeBinding;

import app.bank.timespan.BankTimespanClickListener;
import app.bank.timespan.BankTimespanDismissListener;
import app.bank.timespan.TimespanCallback;

import app.pdf.DateFormats;
import app.pdf.ViewUtils;

import app.time.DateValue;

public class BankTimespanSelectView extends FrameLayout implements DatePickerDialog.OnDateSetListener {

    public static final int DEFAULT_PERIOD = 0;

    public TimespanCallback listener;
    public final DateRangeBinding binding;
    public final CancelListener clickHandler = new CancelListener(this, 1);
    public final BankTimespanDismissListener textWatcher = new BankTimespanDismissListener(this);
    public final DateFormats formatter;

    /**
     * Read by updateSelection: 1 restores the all button and 2 restores the from button.
     */
    public int selectedPeriod;

    public BankTimespanSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One listener per radio button, told apart by the index 0, 1 or 2.
        BankTimespanClickListener allClickListener = new BankTimespanClickListener(this, 0);
        BankTimespanClickListener fromClickListener = new BankTimespanClickListener(this, 1);
        BankTimespanClickListener nowClickListener = new BankTimespanClickListener(this, 2);

        // Inflated with attach set to true, so the layout becomes this view's child and the
        // binding exposes its widgets.
        this.binding = (DateRangeBinding) DataBindingUtil.inflate(
                LayoutInflater.from(this.getContext()),
                R.layout.layout_bank_create_timespan,
                this,
                true);

        this.binding.rangeAllButton.setOnClickListener(allClickListener);
        this.binding.rangeFromButton.setOnClickListener(fromClickListener);
        this.binding.rangeNowButton.setOnClickListener(nowClickListener);

        // All starts out checked, and each of the three buttons is tinted green.
        this.binding.rangeAllButton.setChecked(true);
        ViewUtils.tintRadioButton(this.binding.rangeAllButton, R.color.telbelia_green);
        ViewUtils.tintRadioButton(this.binding.rangeFromButton, R.color.telbelia_green);
        ViewUtils.tintRadioButton(this.binding.rangeNowButton, R.color.telbelia_green);

        // Casts the application context to App, so the view works only inside this application.
        formatter = ((App)getContext().getApplicationContext()).appComponent.dateFormats();
    }

    /**
     * With isNow set, only the now button is checked. Otherwise a change happens only when the
     * date text is empty: now is unchecked and the button matching selectedPeriod 1 or 2 is
     * checked, and any other selectedPeriod checks nothing.
     */
    public final void updateSelection(boolean isNow) {

        if (isNow) {
            this.binding.rangeNowButton.setChecked(true);
            return;
        }

        if (TextUtils.isEmpty(this.binding.dateText.getText())) {

            this.binding.rangeNowButton.setChecked(false);

            if (this.selectedPeriod == 1) {
                this.binding.rangeAllButton.setChecked(true);
            } else if (this.selectedPeriod == 2) {
                this.binding.rangeFromButton.setChecked(true);
            }
        }
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // Without a registered callback the pick is ignored, and the date text stays unchanged.
        if (this.listener == null) {
            return;
        }

        // DatePicker months start at 0, so month + 1 gives the calendar month, e.g. 0 becomes 1
        // for January.
        DateValue date = new DateValue(year, month + 1, dayOfMonth);
        this.binding.dateText.setText(this.formatter.formatSmartDate(this.getContext(), date, false));

        // The callback gets the full-format string, while the field shows the smart format.
        this.listener.onTimespanPicked(this.formatter.formatFull(date));

        updateSelection(true);
    }

    public void setOnBankTimespanSelect(final TimespanCallback listener) {
        this.listener = listener;
    }
}
