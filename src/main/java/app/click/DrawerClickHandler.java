/*
 * Routes a click to one of many small behaviours chosen by the integer action code fixed at
 * construction, casting the stored target to the type that code expects. Most codes close the
 * target activity or open another screen. A few toggle a radio button, a drawer header's expanded
 * state or a search bar, or start a bank login or a notification clear-out and sync. Codes 3, 11,
 * 23 and 24 are handed to DrawerClickHandlerInternals, and any code without its own case falls to
 * the account-edit branch. A target of the wrong type for its code fails with a ClassCastException
 * only when the click happens.
 */
package app.click;

import app.accountsdrawer.AccountViewHolder;
import app.accountsdrawer.AccountsAdapter;
import app.accountsdrawer.BaseDrawerPagerFragment;
import app.oblanex.DispatchTask2;
import app.bank.connection.BankConnectionHolder;
import app.bank.connection.ConnectionCallback;
import app.bank.login.BankWebLoginView;
import app.callback2.LocationsFragment;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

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

/**
 * The action code never changes after construction, while target is public and may be reassigned.
 */
public final class DrawerClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; each value expects a specific target type, for example
     * 0 a DrawerHeaderPagerAdapter and 26 an InputDialogShowListener.
     */
    public final int action;
    /**
     * The object the selected branch acts on; it is null after the no-argument constructor.
     */
    public Object target;

    /**
     * Gives action 8 with no target, so target must be assigned before a click reaches the
     * presenter branch.
     */
    public DrawerClickHandler() {
        this.action = 8;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        switch (action) {
            case 0: {
                // Flips the header between expanded and collapsed, then restyles the selected page
                // and its neighbours so their activated state follows the new flag.
                final DrawerHeaderPagerAdapter adapter = (DrawerHeaderPagerAdapter) this.target;
                adapter.expanded = !adapter.expanded;
                adapter.refreshButtons();
                // The host is optional; when present, its target is cast to
                // BaseDrawerPagerFragment and that fragment's callback is told to update.
                final TaggedDelegate host = adapter.host;
                if (host != null) {
                    ((BaseDrawerPagerFragment) host.target).callback.onUpdate();
                }
                return;
            }
            case 1: {
                final AccountSelectionViewHolder holder = (AccountSelectionViewHolder) this.target;
                // Flips the radio button itself and then fires its own click listener, so a tap
                // anywhere on the row acts like a tap on the button.
                holder.radioButton.setChecked(!holder.radioButton.isChecked());
                holder.radioButton.callOnClick();
                return;
            }
            case 2: {
                final ReviewMatchEntryViewHolder holder = (ReviewMatchEntryViewHolder) this.target;
                // Same row-to-radio forwarding as code 1, through the view binding.
                holder.binding.selectRadio.setChecked(!holder.binding.selectRadio.isChecked());
                holder.binding.selectRadio.callOnClick();
                return;
            }
            case 4: {
                // Codes 4 to 7, 9, 12, 14, 16 to 18, 21 and 22 only close the activity held as
                // target.
                final AddCategoryActivity context = (AddCategoryActivity) this.target;
                context.finish();
                return;
            }
            case 5: {
                final AddTagActivity context2 = (AddTagActivity) this.target;
                context2.finish();
                return;
            }
            case 6: {
                final KeypadActivity fragment2 = (KeypadActivity) this.target;
                fragment2.finish();
                return;
            }
            case 7: {
                final SelectCurrencyActivity fragment3 = (SelectCurrencyActivity) this.target;
                fragment3.finish();
                return;
            }
            case 9: {
                final PlanningAboutActivity activity = (PlanningAboutActivity) this.target;
                activity.finish();
                return;
            }
            case 10: {
                final HorizontalListView navBar = (HorizontalListView) this.target;
                // Toggles the search bar: hiding it clears the adapter's name filter, while
                // showing it reapplies whatever query the search field already holds.
                if (navBar.searchBar.getVisibility() == View.VISIBLE) {
                    final FilterSource adapter4 = navBar.dataAdapter;
                    if (adapter4 != null) {
                        adapter4.nameFilter = "";
                        // The adapter is set again after each filter change, and only when one is
                        // attached.
                        navBar.setDataAdapter(adapter4);
                    }
                    navBar.searchBar.setVisibility(View.GONE);
                } else {
                    navBar.searchBar.setVisibility(View.VISIBLE);
                    final String searchQuery = navBar.getSearchQuery();
                    final FilterSource adapter5 = navBar.dataAdapter;
                    if (adapter5 != null) {
                        adapter5.nameFilter = searchQuery;
                        navBar.setDataAdapter(adapter5);
                    }
                }
                // Only when the bar has just been shown does the search field take focus and the
                // nearest ScrollView ancestor get a delayed task.
                if (navBar.searchBar.getVisibility() == View.VISIBLE) {
                    navBar.getEtSearch().requestFocus();
                    // Find the enclosing ScrollView
                    View parent = (ViewGroup) navBar.getParent();
                    if (parent != null) {
                        // Walks up the parents until a ScrollView is found; the loop and the casts
                        // expect one to exist above the list.
                        while (!(parent instanceof ScrollView)) {
                            parent = (ViewGroup) parent.getParent();
                        }
                    }
                    final ScrollView scroll = (ScrollView) parent;
                    if (scroll != null) {
                        // Posted to run 300 ms later on the scroll view's queue; DispatchTask2
                        // receives code 12, this handler and the scroll view.
                        scroll.postDelayed(new DispatchTask2(12, this, scroll, false), 300L);
                    }
                }
                return;
            }
            case 12: {
                final ExpensesByLocationActivity context4 = (ExpensesByLocationActivity) this.target;
                context4.finish();
                return;
            }
            case 13: {
                final LocationsFragment fragment6 = (LocationsFragment) this.target;
                final Context context5 = fragment6.getContext();
                // Opens the expenses-by-location screen using the fragment's own context.
                final Intent intent2 = new Intent(context5, (Class<?>) ExpensesByLocationActivity.class);
                fragment6.startActivity(intent2);
                return;
            }
            case 14: {
                final OtpRecoveryActivity context6 = (OtpRecoveryActivity) this.target;
                context6.finish();
                return;
            }
            case 15: {
                final BankLoginSuccessActivity context16 = (BankLoginSuccessActivity) this.target;
                // Copies the login values already held by the success screen into a BankLoginData
                // and runs it through the holder's titleField with a ConnectionCallback bound to
                // the same holder.
                final BankConnectionHolder holder2 = context16.connectionHolder;
                final String str1 = context16.institutionId;
                final String str2 = context16.loginId;
                final String str3 = context16.code;
                final String str4 = context16.state;
                final String connectionId = context16.connectionId;
                final Boolean sync = context16.sync;
                holder2.titleField.execute(new ConnectionCallback(1, 0, holder2), new BankLoginData(str1, str2, str3, str4, connectionId, sync, null));
                return;
            }
            case 16: {
                final BudgetDetailsActivity context7 = (BudgetDetailsActivity) this.target;
                context7.finish();
                return;
            }
            case 17: {
                final BudgetHistoryActivity context8 = (BudgetHistoryActivity) this.target;
                context8.finish();
                return;
            }
            case 18: {
                final IncludedExpensesActivity context9 = (IncludedExpensesActivity) this.target;
                context9.finish();
                return;
            }
            case 19: {
                final BankWebLoginView view4 = (BankWebLoginView) this.target;
                // Only turns off the host activity's loading state.
                view4.hostActivity.setLoading(false);
                return;
            }
            case 20: {
                final NotificationsFragment fragment7 = (NotificationsFragment) this.target;
                // Gathers one delete operation per notification currently in the adapter into a
                // single batch, commits it through the activity's content resolver, then schedules
                // a sync.
                final BatchOperationList operationList = new BatchOperationList();
                for (int i = 0; i < fragment7.adapter.items.size(); ++i) {
                    ((NotificationItem) fragment7.adapter.items.get(i)).notification.addDeleteOperation(operationList, null);
                }
                operationList.commit(fragment7.getActivity().getContentResolver());
                final FragmentActivity activity2 = fragment7.getActivity();
                final Class<NotificationsResource> notificationsResourceClass = NotificationsResource.class;
                final ArrayList data = new ArrayList();
                // The notification-list modify and the current-user fetch are appended in that
                // order and scheduled together.
                StringUtils.addSyncOperation(notificationsResourceClass, SyncOperation.MODIFY_LIST, null, data);
                StringUtils.addSyncOperation(MeResource.class, SyncOperation.GET_SINGLE, null, data);
                SyncScheduler.schedule(activity2, data, null);
                return;
            }
            case 21: {
                final EditCategoriesTagsActivity context10 = (EditCategoriesTagsActivity) this.target;
                context10.finish();
                return;
            }
            case 22: {
                final PasscodeActivity context12 = (PasscodeActivity) this.target;
                context12.finish();
                return;
            }
            case 25: {
                final ViewPager viewPager = (ViewPager) this.target;
                final Context context = viewPager.getContext();
                final String url = "https://www.company.example/blog/origins/";
                // The resolveActivity check skips startActivity when no installed app can handle
                // the view intent, which would otherwise throw ActivityNotFoundException.
                final Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (intent3.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent3);
                }
                return;
            }
            case 26: {
                final InputDialogShowListener listener = (InputDialogShowListener) this.target;
                final InputDialog inputDialog = listener.inputDialog;
                // The dialog closes only when its input listener returns true for the typed text
                // and the extras bundle from its arguments; on false it stays open with the text
                // intact.
                if (inputDialog.inputListener.onInput(listener.editText.getText().toString(), inputDialog.getArguments().getBundle("extras"))) {
                    listener.inputDialog.dismiss();
                    return;
                }
                return;
            }
            case 27: {
                final AddEntryFragment fragment8 = (AddEntryFragment) this.target;
                // getActivity() returns null once the fragment is detached, and then nothing is
                // finished.
                if (fragment8.getActivity() != null) {
                    fragment8.getActivity().finish();
                    return;
                }
                return;
            }
            case 28: {
                final Snackbar snackbar = (Snackbar) this.target;
                snackbar.dismiss();
                return;
            }
            case 3:
            case 11:
            case 23:
            case 24:
                // These codes are handled outside this class, with this handler and the clicked
                // view passed along.
                DrawerClickHandlerInternals.onClick(this, v);
                return;
            case 8: {
                final EntryDetailsPresenter presenter = (EntryDetailsPresenter) this.target;
                ((View.OnClickListener) presenter.onClickListener).onClick(v);
                return;
            }
            default: {
                // Opens the account editor for the tapped account row; when the current activity
                // was started with a fragment_class extra, the main screen's fragment class and
                // its isExpenses flag are passed on too.
                final AccountViewHolder holder4 = (AccountViewHolder) this.target;
                final AccountsAdapter adapter6 = holder4.adapter;
                final Intent intent4 = new Intent(adapter6.context, AccountAddActivity.class);
                if (adapter6.fragment.getActivity().getIntent().hasExtra("fragment_class")) {
                    // The cast expects that an activity started with that extra is a MainActivity.
                    final MainActivity mainActivity = (MainActivity) adapter6.fragment.getActivity();
                    intent4.putExtra("intent_value_current_main_screen_fragment", mainActivity.getMainFragment().getClass());
                    if (mainActivity.getMainFragment().getArguments() != null && mainActivity.getMainFragment().getArguments().containsKey("isExpenses")) {
                        intent4.putExtra("intent_value_is_expenses_screen", mainActivity.getMainFragment().getArguments().getBoolean("isExpenses"));
                    }
                }
                final ArrayList<Account2> accounts = adapter6.accounts;
                // Layout position: the pre-layout position if set, else the current one
                int n = holder4.getLayoutPosition();
                // The row position indexes the adapter's accounts list directly, so rows and list
                // must stay in the same order.
                intent4.putExtra("account_id", accounts.get(n).localId);
                // 4535 is the request code the fragment receives back in onActivityResult.
                adapter6.fragment.startActivityForResult(intent4, 4535);
            }
        }

    }

    /**
     * General form: the caller supplies the code and a target of the type that code's branch casts
     * to.
     */
    public DrawerClickHandler(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Builds the code-0 handler that instantiateItem attaches to each header page button.
     */
    public DrawerClickHandler(final DrawerHeaderPagerAdapter target, final int i) {
        this.action = 0;
        this.target = target;
    }

    /**
     * Builds the code-26 handler that submits the input dialog's text.
     */
    public DrawerClickHandler(final InputDialogShowListener target, final DialogInterface dialog) {
        this.action = 26;
        this.target = target;
    }
}
