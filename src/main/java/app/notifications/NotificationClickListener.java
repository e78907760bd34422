/*
 * Routes a tap on a notification row to the screen its type code selects and removes the
 * notification via NotificationsAdapter.syncNotification in every branch. NotificationsAdapter
 * picks the code from the notification type: 0 upgrade, 1 connections, 2 any type without its own
 * handling, 3 balance, 4 connection, 5 news, 6 add entry and 7 add budget. Where a branch needs an
 * argument, such as a bank connection id or a link, it comes from the notification's action
 * string.
 */
package app.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;

import app.bank3.BankConnectionsFragment;
import app.billing2.PlanTier;
import org.greenrobot.eventbus.EventBus;
import app.util.values.EmptyValue;
import ui.NotificationModel;
import ui.RecordType;
import network.NetworkUtils;

public final class NotificationClickListener implements View.OnClickListener {

    /**
     * Branch selector; any value outside 0 to 6, including 7, falls to the default branch, which
     * opens budget editing.
     */
    public final int type;

    public final NotificationsAdapter adapter;

    public final NotificationModel notification;

    public NotificationClickListener(NotificationsAdapter notificationsAdapter, NotificationModel notificationModel, int type) {
        this.type = type;
        this.adapter = notificationsAdapter;
        this.notification = notificationModel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Fragment fragment = this.adapter.fragment;
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                Context context = this.adapter.context;
                // With no network connection the pricing web page opens through ACTION_VIEW
                // instead of the in-app purchase screen for the MEDICI tier.
                if (!NetworkUtils.isConnected(context)) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://budget-app.example/pricing/")));
                } else {
                    fragment.startActivity(PurchaseTelbeliaActivity.createIntent(context, PlanTier.MEDICI));
                }
                return;
            }
            case 1: {
                Fragment fragment = this.adapter.fragment;
                // Navigation needs the MainActivity host; under any other host the tap only
                // removes the notification.
                if (fragment.getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    activity.resetScreen();
                    activity.showFragment(BankConnectionsFragment.class, null, 14);
                }
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                return;
            }
            case 2: {
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                return;
            }
            case 3: {
                DrawerLayout drawerLayout = (DrawerLayout) this.adapter.fragment.getActivity().findViewById(R.id.drawer_layout);
                // The drawer is looked up in the host activity's layout; if it is absent, no event
                // is posted and the tap only removes the notification.
                if (drawerLayout != null) {
                    // The EmptyValue event is posted before the drawer opens from its END edge.
                    EventBus.getDefault().post(new EmptyValue());
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                return;
            }
            case 4: {
                Fragment fragment = this.adapter.fragment;
                Context context = this.adapter.context;
                // The notification's action string is the connection id, handed to the edit screen
                // under the "intent_bank_connection_id_tag" extra.
                String connectionId = this.notification.action;
                int requestCode = BankConnectionEditActivity.REQUEST_CODE;
                Intent intent = new Intent(context, BankConnectionEditActivity.class);
                intent.putExtra("intent_bank_connection_id_tag", connectionId);
                fragment.startActivity(intent);
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                return;
            }
            case 5: {
                // The action string is parsed as the link to view; an empty one skips the
                // ACTION_VIEW intent, so the tap just dismisses the notification.
                if (!this.notification.action.isEmpty()) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(this.notification.action));
                    this.adapter.fragment.startActivity(intent);
                }
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                return;
            }
            case 6: {
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                // Opens the add-entry screen preset to an expense.
                this.adapter.fragment.startActivity(AddEntryActivity.createIntent(this.adapter.context, RecordType.EXPENSE));
                return;
            }
            default: {
                NotificationsAdapter.syncNotification(this.adapter, this.notification);
                // Opens budget editing with a null second argument.
                this.adapter.fragment.startActivity(EditBudgetActivity.createIntent(this.adapter.context, null));
                return;
            }
        }
    }
}
