/*
 * Handles clicks on the options of a BankTimespanSelectView, with the kind fixed at construction
 * choosing which option this listener serves. The first two kinds record a selected period on the
 * view and report it to the view's TimespanCallback. Any other kind opens a date picker whose
 * callbacks go back to the view.
 */
package app.bank.timespan;

import android.app.DatePickerDialog;
import android.view.View;

import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;

import app.pdf.DateFormats;
import app.time.DateValue;

public final class BankTimespanClickListener implements View.OnClickListener {
    /**
     * 0 and 1 pick fixed periods; any other value opens the date picker.
     */
    public final int kind;
    public final BankTimespanSelectView view;

    public BankTimespanClickListener(BankTimespanSelectView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                BankTimespanSelectView instance = this.view;
                // Period 1 carries no date, so the callback receives null; the call is skipped
                // when no listener is set.
                instance.selectedPeriod = 1;
                TimespanCallback instance_1 = instance.listener;
                if(instance_1 != null) {
                    instance_1.onTimespanPicked(null);
                }
                return;
            }
            case 1: {
                BankTimespanSelectView instance = this.view;
                instance.selectedPeriod = 2;
                TimespanCallback instance_1 = instance.listener;
                if(instance_1 != null) {
                    // Period 2 reports today's date, formatted by DateFormats.formatFull.
                    instance_1.onTimespanPicked(DateFormats.formatFull(new DateValue()));
                }
                return;
            }
            default: {
                BankTimespanSelectView instance = this.view;
                // The view itself receives the chosen date; DatePickerDialog counts months from 0,
                // so one is subtracted from DateValue's month.
                DatePickerDialog datePickerDialog = new DatePickerDialog(instance.getContext(), instance, new DateValue().getYear(), new DateValue().getMonth() - 1, new DateValue().getDayOfMonth());
                // Cancel and dismiss go to two separate handlers held by the view.
                datePickerDialog.setOnCancelListener(instance.clickHandler);
                datePickerDialog.setOnDismissListener(instance.textWatcher);
                datePickerDialog.show();
                return;
            }
        }
    }
}
