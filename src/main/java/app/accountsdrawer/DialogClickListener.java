/*
 * Handles both buttons of FinancialMonthChangeDialog; action 0 confirms and every other value
 * cancels. On confirm it reads the chosen DayOption from the dialog arguments and saves it as the
 * user's start day in a committed batch. It then schedules a sync of the user resource, selects a
 * recomputed financial month in the time span model, and posts a StartDayChangedEvent. On cancel
 * it moves the target fragment's spinner back to its stored index. Both paths dismiss the dialog,
 * even when nothing was applied.
 */
package app.accountsdrawer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.sync.resource.MeResource;

import java.util.ArrayList;

import app.dispatch.StringUtils;
import app.time.DateValue;
import app.util.WidgetUpdater;
import app.budget.DateRange;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import app.timespan.IndexedTimeSpan;
import app.util.values.StartDayChangedEvent;
import org.greenrobot.eventbus.EventBus;
import ui.BatchOperationList;

public final class DialogClickListener implements View.OnClickListener {

    public final int action;
    public final FinancialMonthChangeDialog dialog;

    public DialogClickListener(FinancialMonthChangeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                FinancialMonthChangeDialog fd = dialog;
                Fragment fragment = fd.getTargetFragment();
                Bundle arguments = fd.arguments;

                // isAdded is required because the confirm path calls getActivity() for the content
                // resolver and the sync scheduler, which would fail on a detached fragment.
                if(fragment instanceof FinancialMonthFragment && ((FinancialMonthFragment) fragment).isAdded()){
                    FinancialMonthFragment fmf = (FinancialMonthFragment) fragment;
                    final DayOption dayOption = (DayOption) arguments.getSerializable("day_ordinal_tag");

                    if(dayOption != null){
                        // Stored zero-based while the ordinal is one-based: ordinal 15 becomes
                        // index 14. The cancel path later uses this index as the spinner position.
                        fmf.selectedDay = dayOption.dayOrdinal - 1;

                        // The start day is set and the user marked dirty before the update
                        // operation is added, so the committed batch carries the new value.
                        BatchOperationList batch = new BatchOperationList();
                        fmf.settingsController.currentUser.user.setStart_day(dayOption.dayOrdinal);
                        fmf.settingsController.currentUser.markDirty();
                        fmf.settingsController.currentUser.addUpdateOperation(batch, null);
                        batch.commit(fmf.getActivity().getContentResolver());

                        // Sync
                        ArrayList syncItems = new ArrayList<>();
                        StringUtils.addRequest(MeResource.class, SyncOperation.MODIFY_SINGLE, null, syncItems);
                        SyncScheduler.schedule(fmf.getActivity(), syncItems, null);

                        // Update time span
                        DateRange holder = fmf.timeSpanManager.financialMonth.span;
                        // The new range is based on a date resolved from the bounds of the
                        // financial month currently in the model.
                        DateValue start = WidgetUpdater.resolveCurrent((DateValue) holder.first, (DateValue) holder.second);
                        IndexedTimeSpan timeSpan = new IndexedTimeSpan();
                        timeSpan.span = fmf.periodCalculator.financialMonthRange(start, dayOption.dayOrdinal, start);
                        fmf.timeSpanManager.selectFinancialMonth(timeSpan, fmf);

                        // Posted only after the new month is selected, so subscribers see the
                        // model already updated.
                        StartDayChangedEvent event = new StartDayChangedEvent();
                        event.startDay = dayOption.dayOrdinal;
                        EventBus.getDefault().post(event);
                    }
                }

                // Reached even when the target fragment is not attached or the DayOption is
                // missing, so the dialog always closes.
                fd.dismiss();
                break;
            default:
                FinancialMonthChangeDialog fd1 = dialog;
                Fragment fragment1 = fd1.getTargetFragment();

                // Unlike the confirm path, this one does not check isAdded.
                if(fragment1 instanceof FinancialMonthFragment) {
                    FinancialMonthFragment fmf = (FinancialMonthFragment) fragment1;

                    fmf.includePlanned = false;
                    // Moves the spinner back to selectedDay, which the confirm path keeps as the
                    // zero-based index of the saved start day.
                    fmf.startDaySpinner.setSelection(fmf.selectedDay);
                }

                fd1.dismiss();
                break;
        }
    }
}
