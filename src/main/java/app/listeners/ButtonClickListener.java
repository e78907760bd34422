/*
 * Dispatches a button click to one of several actions chosen by the integer kind fixed at
 * construction, using three untyped payload fields whose meaning depends on that kind. Kinds 0 and
 * 1 go to ButtonClickListenerInternals. Kind 2 opens budget details from a notification. Kind 3
 * applies a time-span preset and updates a button group's selection. Every other kind opens the
 * add-category screen. Each branch casts the payloads to the types it expects, so constructor
 * arguments that do not match the kind throw ClassCastException on click.
 */
package app.listeners;

import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.AddCategoryActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.util2.Helpers;
import app.notifications.NotificationsAdapter;
import app.timespan.PresetTimeSpan;
import app.timespan.TimeSpanType;
import app.dialog.ConfirmationDialog;
import app.accountsdrawer.TimeSpanPresetsFragment;
import ui.BudgetRecord;
import ui.ActivityTargetWrapper;
import ui.NotificationModel;
import ui.TimespanType;
import app.dialogs.EditEntryFragment;
import app.dialogs.EntryFormState;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 and 1 share a delegate, 2 and 3 are handled inline, and any
     * other value takes the default branch.
     */
    public final int kind;
    /**
     * Primary payload: a NotificationsAdapter for kind 2, a TimeSpanPresetsFragment for kind 3,
     * and an EditEntryFragment for the default branch.
     */
    public final Object target;
    /**
     * Second payload: a NotificationModel for kind 2, the preset button View for kind 3, and an
     * EntryFormState for the default branch.
     */
    public final Object secondary;
    /**
     * Third payload: a BudgetRecord for kind 2, the List of Buttons forming the preset group for
     * kind 3, and a HorizontalListView for the default branch.
     */
    public final Object tertiary;

    /**
     * Arguments map in order to target, secondary and tertiary, with kind last; nothing is checked
     * here, so a mismatch only shows on the first click.
     */
    public ButtonClickListener(Object o, Object o2, Object o3, int kind) {
        this.kind = kind;
        this.target = o;
        this.secondary = o2;
        this.tertiary = o3;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                // The delegate receives this listener along with the clicked view, so it can read
                // the same payload fields.
                ButtonClickListenerInternals.onClick(this, view);
                break;
            case 2:
                NotificationsAdapter notificationsAdapter = (NotificationsAdapter) target;
                // Syncs the notification first, then starts BudgetDetailsActivity from the
                // adapter's fragment, using the adapter's context and the record's localId.
                NotificationsAdapter.syncNotification(notificationsAdapter, (NotificationModel) secondary);
                notificationsAdapter.fragment.startActivity(BudgetDetailsActivity.createIntent(notificationsAdapter.context,
                        ((BudgetRecord) tertiary).localId));
                break;
            case 3:
                TimeSpanPresetsFragment this_2 = (TimeSpanPresetsFragment) target;
                // The preset is chosen from the id of the secondary View, not from the view
                // argument, so secondary should be the button this listener is set on.
                View view1 = (View) secondary;
                switch (view1.getId()) {
                    case R.id.btnLast30Days:
                        // Each fixed preset takes the same three steps: select a PresetTimeSpan
                        // built with the fragment's periodCalculator, store the matching
                        // TimespanType in the current user's settings, then pass the user to
                        // ActivityTargetWrapper.attachResolver. A new preset button needs all
                        // three steps to stay consistent.
                        this_2.timeSpanManager.selectTimespan(new PresetTimeSpan(TimeSpanType.LAST_30_DAYS, this_2.periodCalculator), this_2);
                        this_2.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.LAST_30_DAYS);
                        this_2.settingsController.currentUser.getUserSettings();
                        ActivityTargetWrapper.attachResolver(this_2.settingsController.currentUser);
                        break;

                    case R.id.btnLast90Days:
                        this_2.timeSpanManager.selectTimespan(new PresetTimeSpan(TimeSpanType.LAST_90_DAYS, this_2.periodCalculator), this_2);
                        this_2.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.LAST_90_DAYS);
                        this_2.settingsController.currentUser.getUserSettings();
                        ActivityTargetWrapper.attachResolver(this_2.settingsController.currentUser);
                        break;

                    case R.id.btnLast180Days:
                        this_2.timeSpanManager.selectTimespan(new PresetTimeSpan(TimeSpanType.LAST_180_DAYS, this_2.periodCalculator), this_2);
                        this_2.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.LAST_180_DAYS);
                        this_2.settingsController.currentUser.getUserSettings();
                        ActivityTargetWrapper.attachResolver(this_2.settingsController.currentUser);
                        break;

                    case R.id.btnLast365Days:
                        this_2.timeSpanManager.selectTimespan(new PresetTimeSpan(TimeSpanType.LAST_365_DAYS, this_2.periodCalculator), this_2);
                        this_2.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.LAST_365_DAYS);
                        this_2.settingsController.currentUser.getUserSettings();
                        ActivityTargetWrapper.attachResolver(this_2.settingsController.currentUser);
                        break;

                    case R.id.btnAllTime:
                        // All Time selects no span here. It only shows a confirmation dialog with
                        // the long-span warning and OK/Cancel labels, tagged
                        // long_time_span_warning under the child fragment manager, so no span or
                        // setting changes at this point.
                        String s2 = this_2.getString(R.string.filter_long_timespan_warning);
                        String s3 = this_2.getString(R.string.ok);
                        String s4 = this_2.getString(R.string.cancel);
                        Boolean o1 = false;
                        ConfirmationDialog.newInstance(null, s2, s3, s4, o1)
                                .y(this_2.getChildFragmentManager(), "long_time_span_warning");
                        break;

                    case R.id.btnLastYear:
                        this_2.timeSpanManager.selectTimespan(new PresetTimeSpan(TimeSpanType.LAST_YEAR, this_2.periodCalculator), this_2);
                        this_2.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.LAST_YEAR);
                        this_2.settingsController.currentUser.getUserSettings();
                        ActivityTargetWrapper.attachResolver(this_2.settingsController.currentUser);
                        break;
                    case R.id.btnLast3Months:
                        this_2.timeSpanManager.selectTimespan(new PresetTimeSpan(TimeSpanType.LAST_3_MONTHS, this_2.periodCalculator), this_2);
                        this_2.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.LAST_3_MONTHS);
                        this_2.settingsController.currentUser.getUserSettings();
                        ActivityTargetWrapper.attachResolver(this_2.settingsController.currentUser);
                        break;
                    case R.id.btnLast2Months:
                        this_2.timeSpanManager.selectTimespan(new PresetTimeSpan(TimeSpanType.LAST_2_MONTHS, this_2.periodCalculator), this_2);
                        this_2.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.LAST_2_MONTHS);
                        this_2.settingsController.currentUser.getUserSettings();
                        ActivityTargetWrapper.attachResolver(this_2.settingsController.currentUser);
                        break;
                    case R.id.btnLast6Months:
                        this_2.timeSpanManager.selectTimespan(new PresetTimeSpan(TimeSpanType.LAST_6_MONTHS, this_2.periodCalculator), this_2);
                        this_2.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.LAST_6_MONTHS);
                        this_2.settingsController.currentUser.getUserSettings();
                        ActivityTargetWrapper.attachResolver(this_2.settingsController.currentUser);
                        break;
                    case R.id.btnYearCurrent:
                        // Year buttons pass an offset to selectYearTimespan: 1 for the current
                        // year, 0 for one back, -1 for two back and -2 for three back, so each
                        // step back lowers the value by one.
                        TimeSpanPresetsFragment.selectYearTimespan(this_2, 1, this_2.timeSpanManager);
                        break;

                    case R.id.btnYearBack1:
                        TimeSpanPresetsFragment.selectYearTimespan(this_2, 0, this_2.timeSpanManager);
                        break;

                    case R.id.btnYearBack2:
                        TimeSpanPresetsFragment.selectYearTimespan(this_2, -1, this_2.timeSpanManager);
                        break;

                    case R.id.btnYearBack3:
                        TimeSpanPresetsFragment.selectYearTimespan(this_2, -2, this_2.timeSpanManager);
                        break;
                }
                // Runs for every id, including All Time before its dialog is answered and ids that
                // match no case. The source button is marked selected and every other button in
                // the list is cleared, which gives radio-group highlighting.
                view1.setSelected(true);
                List<Button> buttons = (List<Button>) tertiary;
                for (Button btn : buttons) {
                    // The comparison is by reference; if view1 is not in the list, every list
                    // button is cleared while view1 stays selected.
                    if (btn != view1) {
                        btn.setSelected(false);
                    }
                }
                break;
            default:
                EditEntryFragment fragment = (EditEntryFragment) this.target;
                // Opens AddCategoryActivity for the form's entry type, passing the list's current
                // search query, with request code 2, so the result reaches this fragment's
                // onActivityResult under that code.
                fragment.startActivityForResult(AddCategoryActivity.createIntent(fragment.getActivity(), ((EntryFormState) this.secondary).entryType, ((HorizontalListView) this.tertiary).getSearchQuery()), 2);
                break;
        }
    }
}
