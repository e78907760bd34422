/*
 * Feeds the notification list of NotificationsFragment. items holds NotificationItem rows,
 * onCreateViewHolder inflates an empty row shell, and onBindViewHolder fills the row's lTopLayout
 * frame by notification type and attaches the click listener for that type. The listeners in this
 * package all call back into syncNotification, which deletes the notification locally, schedules a
 * sync and cancels its status bar copy. Those listeners use the adapter's context and fragment to
 * reach the content resolver and to start activities.
 */
package app.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daimajia.swipe.SwipeLayout;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.overview.NotificationsFragment;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.sync.resource.NotificationsResource;

import java.util.ArrayList;

import app.dispatch.StringUtils;
import app.sync.action.SyncOperation;
import recycler.RecyclerAdapterBase;
import recycler.RecyclerHolderBase;
import app.sync.batch.SyncScheduler;
import app.listeners.ButtonClickListener;
import ui.BatchOperationList;
import ui.BudgetRecord;
import ui.EntryRecord;
import ui.KeyedType;
import ui.NotificationModel;
import ui.NotificationType;
import ui.RecordType;

public final class NotificationsAdapter
extends RecyclerAdapterBase<RecyclerHolderBase> {

    /**
     * Raw list. onBindViewHolder casts each element to NotificationItem, and ENTRY and BUDGET rows
     * further to SyncedNotification, so those rows must be added as SyncedNotification.
     */
    public ArrayList items = new ArrayList<>();

    public final Context context;

    public final NotificationsFragment fragment;

    public final LayoutInflater inflater;

    public NotificationsAdapter(FragmentActivity fragmentActivity, NotificationsFragment notificationsFragment) {
        // The activity serves as the context for inflation, content resolver access, resources and
        // sync scheduling.
        this.context = fragmentActivity;
        this.fragment = notificationsFragment;
        this.inflater = LayoutInflater.from(fragmentActivity);
    }

    // Removes the notification and schedules a sync of notifications and the user profile.
    public static void syncNotification(NotificationsAdapter adapter, NotificationModel notificationModel) {
        BatchOperationList operations = new BatchOperationList();
        // The local delete is committed before any sync request is built or scheduled.
        notificationModel.addDeleteOperation(operations, null);
        Context context = adapter.context;
        operations.commit(context.getContentResolver());
        ArrayList requests = new ArrayList<>();
        StringUtils.addRequest(NotificationsResource.class, SyncOperation.MODIFY_LIST, null, requests);
        StringUtils.addRequest(MeResource.class, SyncOperation.GET_SINGLE, null, requests);
        // Both requests go out together in one schedule call.
        SyncScheduler.schedule(context, requests, null);
        // Its status bar notification, if still shown, goes as well.
        androidx.core.app.NotificationManagerCompat.from(context).cancel(notificationModel.entityId, 0);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are row positions, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerHolderBase recyclerHolderBase, int position) {
        RecyclerHolderBase holder = (NotificationViewHolder) recyclerHolderBase;
        // The row's root view is the SwipeLayout inflated in onCreateViewHolder.
        SwipeLayout swipeLayout = (SwipeLayout) holder.itemView;
        NotificationModel swipedNotification = ((NotificationItem) this.items.get(position)).notification;
        swipeLayout.h.add(new NotificationHolder(this, swipedNotification));
        FrameLayout frameLayout = (FrameLayout) holder.itemView.findViewById(R.id.lTopLayout);
        // Rows are recycled, so content from an earlier bind is dropped before the new content is
        // added.
        frameLayout.removeAllViews();
        NotificationItem notificationItem = (NotificationItem) this.items.get(position);
        NotificationModel notificationModel = notificationItem.notification;
        KeyedType notificationType = notificationModel.type;
        // Types are tested in order with equals; a type that matches none of the branches gets the
        // standard layout and listener code 2.
        if (notificationType.equals(NotificationType.ENTRY)) {
            // Relies on the SyncedNotification's resource being an EntryRecord that is already
            // set; the constructor there sets it only when it finds a loaded record.
            EntryRecord entry = (EntryRecord) ((SyncedNotification) notificationItem).resource;
            View view = this.inflater.inflate(R.layout.fragment_notifications_notification_entry, frameLayout, false);
            ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
            View detailsView = (ViewGroup) view.findViewById(R.id.lDetails);
            TextView textView = (TextView) view.findViewById(R.id.tvAction);
            // The button label depends on the entry kind: INCOME gets the income wording and any
            // other kind gets the expense wording.
            textView.setText(this.context.getResources().getString(entry.objectType.equals(RecordType.INCOME) ? R.string.entry_details_income_mark_complete : R.string.entry_details_expense_mark_complete));
            // 8 is View.GONE and 0 is View.VISIBLE, so the mark-complete button is hidden once the
            // entry is completed.
            textView.setVisibility(entry.completed ? 8 : 0);
            // The action button completes the entry and the details area opens the entry's
            // details; both listeners also remove the notification.
            textView.setOnClickListener(new EntryActionListener(this, entry, notificationModel));
            frameLayout.addView(view);
            detailsView.setOnClickListener(new EntryActionListener(this, notificationModel, entry));
            return;
        }
        if (notificationType.equals(NotificationType.BUDGET)) {
            BudgetRecord budget = (BudgetRecord) ((SyncedNotification) notificationItem).resource;
            View view = this.inflater.inflate(R.layout.fragment_notifications_notification_standard, frameLayout, false);
            ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
            frameLayout.addView(view);
            // The budget record travels with the notification to ButtonClickListener.
            frameLayout.setOnClickListener(new ButtonClickListener(this, notificationModel, budget, 2));
            return;
        }
        if (notificationType.equals(NotificationType.BALANCE)) {
            View view = this.inflater.inflate(R.layout.fragment_notifications_notification_standard, frameLayout, false);
            ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
            frameLayout.addView(view);
            // Unlike on ENTRY rows, this listener goes on the whole frame, so a tap anywhere in
            // the row triggers it.
            frameLayout.setOnClickListener(new NotificationClickListener(this, notificationModel, 3));
            return;
        }
        if (notificationType.equals(NotificationType.CONNECTION)) {
            // CONNECTION, CONNECTIONS and EXPORT rows build the same standard view, but through
            // createNotificationView instead of inline.
            frameLayout.addView(this.createNotificationView(notificationModel, frameLayout));
            frameLayout.setOnClickListener(new NotificationClickListener(this, notificationModel, 4));
            return;
        }
        if (notificationType.equals(NotificationType.NEWS)) {
            View view = this.inflater.inflate(R.layout.fragment_notifications_notification_standard, frameLayout, false);
            ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
            frameLayout.addView(view);
            frameLayout.setOnClickListener(new NotificationClickListener(this, notificationModel, 5));
            return;
        }
        if (notificationType.equals(NotificationType.ADD_ENTRY)) {
            View view = this.inflater.inflate(R.layout.fragment_notifications_notification_standard, frameLayout, false);
            ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
            frameLayout.addView(view);
            frameLayout.setOnClickListener(new NotificationClickListener(this, notificationModel, 6));
            return;
        }
        if (notificationType.equals(NotificationType.ADD_BUDGET)) {
            View view = this.inflater.inflate(R.layout.fragment_notifications_notification_standard, frameLayout, false);
            ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
            frameLayout.addView(view);
            frameLayout.setOnClickListener(new NotificationClickListener(this, notificationModel, 7));
            return;
        }
        if (notificationType.equals(NotificationType.UPGRADE)) {
            View view = this.inflater.inflate(R.layout.fragment_notifications_notification_standard, frameLayout, false);
            ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
            frameLayout.addView(view);
            frameLayout.setOnClickListener(new NotificationClickListener(this, notificationModel, 0));
            return;
        }
        if (notificationType.equals(NotificationType.CONNECTIONS)) {
            frameLayout.addView(this.createNotificationView(notificationModel, frameLayout));
            frameLayout.setOnClickListener(new NotificationClickListener(this, notificationModel, 1));
            return;
        }
        if (notificationType.equals(NotificationType.EXPORT)) {
            frameLayout.addView(this.createNotificationView(notificationModel, frameLayout));
            // Export rows start the download service instead of navigating to another screen.
            frameLayout.setOnClickListener(new ExportClickListener(this, notificationModel));
            return;
        }
        View view = this.inflater.inflate(R.layout.fragment_notifications_notification_standard, frameLayout, false);
        ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
        frameLayout.addView(view);
        frameLayout.setOnClickListener(new NotificationClickListener(this, notificationModel, 2));
    }

    @Override
    public final RecyclerHolderBase onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only the row shell is inflated here; the content inside lTopLayout is filled on each
        // bind.
        View view = this.inflater.inflate(R.layout.fragment_notifications_notification, viewGroup, false);
        NotificationViewHolder notificationViewHolder = new NotificationViewHolder(view);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.lTopLayout);
        return notificationViewHolder;
    }

    /**
     * Inflates the standard notification layout without attaching it and puts the notification
     * text in tvText; the caller adds the view to the frame.
     */
    public final View createNotificationView(NotificationModel notificationModel, FrameLayout frameLayout) {
        View view = this.inflater.inflate(R.layout.fragment_notifications_notification_standard, frameLayout, false);
        ((TextView) view.findViewById(R.id.tvText)).setText(notificationModel.text);
        return view;
    }
}
