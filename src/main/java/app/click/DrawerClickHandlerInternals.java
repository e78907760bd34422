/*
 * Runs the click actions of a DrawerClickHandler whose action number is 3, 11, 23 or 24. Each
 * action casts the handler's target to the type it serves and acts on it. The handler passes
 * itself and the clicked view, and only action 11 reads that view.
 */
package app.click;

// Actions of DrawerClickHandler that are library internals nothing in the app constructs: 3 the
// material date picker's selector toggle, 11 the buttons of AppCompat's alert controller, 24 the
// collapse button of a toolbar's expanded action view, and 23 the close button of an action mode.
// Moved here from DrawerClickHandler, which hands these actions on to this file.

import app.accountsdrawer.AccountViewHolder;
import app.accountsdrawer.AccountsAdapter;
import app.accountsdrawer.BaseDrawerPagerFragment;
import app.oblanex.DispatchTask2;
import app.bank.connection.BankConnectionHolder;
import app.bank.connection.ConnectionCallback;
import app.bank.login.BankWebLoginView;
import app.callback2.LocationsFragment;
import app.callbacks.MessageHolder;
import app.callbacks.TaggedDelegate;
import app.dialog.AddEntryFragment;
import app.dialog.InputDialog;
import app.dialog.InputDialogShowListener;
import app.dispatch.StringUtils;
import app.entry.EntryDetailsPresenter;
import app.filter.FilterSource;
import ui.Account2;
import ui.BatchOperationList;
import app.notifications.NotificationItem;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import app.ui.adapters.AccountSelectionViewHolder;
import app.ui.adapters.ReviewMatchEntryViewHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.datepicker.MaterialCalendarAccess;
import com.google.android.material.snackbar.Snackbar;
import com.garlalio.android.expensoor.activities.AddCategoryActivity;
import com.garlalio.android.expensoor.activities.AddTagActivity;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import com.garlalio.android.expensoor.activities.account.AccountAddActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetHistoryActivity;
import com.garlalio.android.expensoor.activities.budget.details.IncludedExpensesActivity;
import com.garlalio.android.expensoor.activities.location.ExpensesByLocationActivity;
import com.garlalio.android.expensoor.activities.overview.NotificationsFragment;
import com.garlalio.android.expensoor.activities.settings.EditCategoriesTagsActivity;
import com.garlalio.android.expensoor.activities.settings.PasscodeActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankLoginSuccessActivity;
import com.garlalio.android.expensoor.planning.PlanningAboutActivity;
import com.garlalio.android.expensoor.signup.otp.recovery.OtpRecoveryActivity;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.sync.resource.NotificationsResource;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import bank.sync.BankLoginData;
import java.util.ArrayList;

final class DrawerClickHandlerInternals {

    static void onClick(DrawerClickHandler handler, View v) {
        final int action = handler.action;
        final int kind = action;
        // Action and kind hold the same number, and the switch has no default, so any other number
        // returns without doing anything.
        switch (kind) {
            case 3: {
                final MaterialCalendarAccess fragment1 = (MaterialCalendarAccess) handler.target;
                // A y of 2 becomes 1 through x, and a y of 1 becomes 2. Any other value skips both
                // branches, yet y(view) still runs on the fragment's view.
                if (fragment1.y == 2) {
                    fragment1.x(1);
                } else if (fragment1.y == 1) {
                    fragment1.x(2);
                }
                fragment1.y(fragment1.getView());
                return;
            }
            case 11: {
                // Only the tapped button's stored message is copied, with Message.obtain, so the
                // stored one stays unsent for later taps. A view that matches no button, or a
                // button with no message, sends nothing.
                final MessageHolder context11 = (MessageHolder) handler.target;
                final View view = v;
                Message msg = null;
                if (view == context11.positiveButton && context11.positiveMessage != null) {
                    msg = Message.obtain(context11.positiveMessage);
                } else if (view == context11.negativeButton && context11.negativeMessage != null) {
                    msg = Message.obtain(context11.negativeMessage);
                } else if (view == context11.neutralButton && context11.neutralMessage != null) {
                    msg = Message.obtain(context11.neutralMessage);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                // Message 1 with the dialog as obj makes MessageHolder's handler dismiss the
                // dialog. It is sent after every tap here, even one that matched no button. It is
                // queued after the button's message, so when both go to the same looper the
                // listener runs before the dismissal.
                context11.handler.obtainMessage(1, context11.dialog).sendToTarget();
                return;
            }
            case 23: {
                final ActionMode holder3 = (ActionMode) handler.target;
                // Finishing the action mode is the whole action; the clicked view is not read.
                holder3.finish();
                return;
            }
            case 24: {
                final Toolbar toolbar = (Toolbar) handler.target;
                // The served toolbar collapses its expanded action view, if one is expanded.
                toolbar.collapseActionView();
                return;
            }
        }
    }
}
