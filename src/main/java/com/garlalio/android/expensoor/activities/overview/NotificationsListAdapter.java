/*
 * Backs a list of swipeable notification rows: changeData turns NotificationModel objects into
 * list items, and getView fills each row's top layer with a layout and click behaviour chosen by
 * the notification's type. Tapping a row, opening its swipe, or pressing an entry's completed
 * button deletes the notification through a batch request and then requests a sync. Entry and
 * budget notifications carry a record's entity id in their action. For these, the item looks up
 * that record, keeps an open cursor on it and requests a sync of that single record. A content
 * observer on the cursor reloads the record and redraws the list whenever the data changes.
 * Cursors are closed when their item is dropped for having no rows, or when changeData replaces
 * the items.
 */
package com.garlalio.android.expensoor.activities.overview;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.BudgetDetailsActivity;
import com.garlalio.android.expensoor.activities.budget.EditBudgetActivity;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.Model;
import com.garlalio.android.expensoor.model.NotificationModel;
import com.garlalio.android.expensoor.model.NotificationType;
import com.garlalio.android.expensoor.model.entry.EditScope;
import com.garlalio.android.expensoor.model.entry.EntryModifiers;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncParamsBuilder;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.sync.action.ActionName;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.sync.resource.NotificationsResource;
import com.garlalio.android.expensoor.sync.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class NotificationsListAdapter extends BaseAdapter {
    /**
     * Used for string resources, the content resolver in batch execution, and sync requests.
     */
    private final Context context;
    /**
     * Activities are started through the fragment rather than the context.
     */
    private final Fragment fragment;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 until changeData runs; each changeData swaps in a whole new
     * list.
     */
    private List<NotificationListItem> notificationListItems = new ArrayList<>();

    public NotificationsListAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notificationListItems.size();
    }

    @Override
    public NotificationListItem getItem(int position) {
        return notificationListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a notification across changeData
        // calls.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are; the cast below requires the inflated row's root to
        // be a SwipeLayout.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_notifications_notification, parent, false);
        }

        SwipeLayout swipeLayout = (SwipeLayout) view;
        NotificationModel notificationModel = getItem(position).getNotificationModel();
        // The active swipe listener is kept as a tag under R.id.lTopLayout. This lets a recycled
        // row drop it; otherwise opening the row would also delete the notification it showed
        // before.
        Object oldSwipeListener = swipeLayout.getTag(R.id.lTopLayout);
        if (oldSwipeListener != null) {
            swipeLayout.removeSwipeListener((SimpleSwipeListener) oldSwipeListener);
        }
        // Fully opening the swipe deletes the notification bound at this position, captured when
        // the row was bound.
        SimpleSwipeListener swipeListener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                super.onOpen(layout);
                deleteNotification(notificationModel);
            }
        };
        swipeLayout.addSwipeListener(swipeListener);
        swipeLayout.setTag(R.id.lTopLayout, swipeListener);

        FrameLayout topLayout = (FrameLayout) view.findViewById(R.id.lTopLayout);
        // A recycled row still holds the child inflated for its previous item, so it is cleared
        // before the new one is added.
        topLayout.removeAllViews();
        this.createTopLayout(topLayout, getItem(position), swipeLayout);

        return view;
    }

    /**
     * Old cursors are closed before the list is replaced, because afterwards the old items are no
     * longer reachable. notifyDataSetChanged then makes the list view call getView again.
     */
    public void changeData(List<NotificationModel> notifications) {
        this.unregisterCursors();
        this.notificationListItems = this.createNotificationListItems(notifications);
        this.notifyDataSetChanged();
    }

    /**
     * Only model-backed items own a cursor; plain items are skipped.
     */
    private void unregisterCursors() {
        for (NotificationListItem notificationListItem : notificationListItems) {
            if (notificationListItem instanceof NotificationsListAdapter.ModelNotificationListItem) {
                ModelNotificationListItem modelNotificationListItem = (ModelNotificationListItem) notificationListItem;
                modelNotificationListItem.getCursor().close();
            }
        }
    }

    /**
     * Input order is kept. ENTRY and BUDGET items go through addListItem and may be dropped; every
     * other type is always added, with unknown types getting a plain item. For example, ENTRY,
     * NEWS, ENTRY with the second entry having no local row gives two items: ENTRY, NEWS.
     */
    private List<NotificationListItem> createNotificationListItems(List<NotificationModel> notifications) {
        List<NotificationListItem> notificationListItems = new ArrayList<>();
        NotificationListItem notificationListItem;

        for (NotificationModel notificationModel : notifications) {
            if (notificationModel.getType().equals(NotificationType.ENTRY)) {
                notificationListItem = this.createEntryListItem(notificationModel);
                this.addListItem((ModelNotificationListItem) notificationListItem, notificationListItems);
            } else if (notificationModel.getType().equals(NotificationType.BUDGET)) {
                notificationListItem = this.createBudgetListItem(notificationModel);
                this.addListItem((ModelNotificationListItem) notificationListItem, notificationListItems);
            } else if (notificationModel.getType().equals(NotificationType.BALANCE)) {
                notificationListItem = this.createBalanceListItem(notificationModel);
                notificationListItems.add(notificationListItem);
            } else if (notificationModel.getType().equals(NotificationType.NEWS)) {
                notificationListItem = this.createNewsListItem(notificationModel);
                notificationListItems.add(notificationListItem);
            } else if (notificationModel.getType().equals(NotificationType.ADD_ENTRY)) {
                notificationListItem = this.createAddEntryListItem(notificationModel);
                notificationListItems.add(notificationListItem);
            } else if (notificationModel.getType().equals(NotificationType.ADD_BUDGET)) {
                notificationListItem = this.createAddBudgetListItem(notificationModel);
                notificationListItems.add(notificationListItem);
            } else {
                notificationListItems.add(new NotificationsListAdapter.NotificationListItem(notificationModel));
            }
        }

        return notificationListItems;
    }

    private void addListItem(ModelNotificationListItem listItem, List<NotificationListItem> notificationListItems) {
        // Zero rows means no local record has entityId equal to the notification's action. The
        // item is not listed, and its cursor is closed here because unregisterCursors only sees
        // listed items.
        if (listItem.getCursor().getCount() != 0) {
            notificationListItems.add(listItem);
        } else {
            listItem.getCursor().close();
        }
    }

    private NotificationListItem createEntryListItem(NotificationModel notificationModel) {
        return new EntryNotificationListItem(notificationModel);
    }

    private NotificationListItem createBudgetListItem(NotificationModel notificationModel) {
        return new BudgetNotificationListItem(notificationModel);
    }

    /**
     * Balance, news, add-entry and add-budget items carry no model or cursor; they differ only in
     * how createTopLayout renders and handles them.
     */
    private NotificationListItem createBalanceListItem(NotificationModel notificationModel) {
        return new NotificationListItem(notificationModel);
    }

    private NotificationListItem createNewsListItem(NotificationModel notificationModel) {
        return new NotificationListItem(notificationModel);
    }

    private NotificationListItem createAddEntryListItem(NotificationModel notificationModel) {
        return new NotificationListItem(notificationModel);
    }

    private NotificationListItem createAddBudgetListItem(NotificationModel notificationModel) {
        return new NotificationListItem(notificationModel);
    }

    /**
     * Every branch inflates into topLayout without attaching, then adds the view. Setting a new
     * click listener on topLayout replaces the one left by a recycled row. Every branch deletes
     * the notification on tap.
     */
    private void createTopLayout(FrameLayout topLayout, NotificationListItem notificationListItem, SwipeLayout swipeLayout) {
        NotificationModel notificationModel = notificationListItem.getNotificationModel();
        NotificationType type = notificationModel.getType();

        View item;
        TextView tvText;

        if (type.equals(NotificationType.ENTRY)) {
            ModelNotificationListItem modelNotificationListItem = (ModelNotificationListItem) notificationListItem;
            // The model comes from the item's lookup. getModel stays null until a loaded record
            // has been found.
            final EntryModel entryModel = (EntryModel) modelNotificationListItem.getModel();
            item = inflater.inflate(R.layout.fragment_notifications_notification_entry, topLayout, false);

            tvText = (TextView) item.findViewById(R.id.tvText);
            tvText.setText(notificationModel.getText());

            Button bCompleted = (Button) item.findViewById(R.id.bCompleted);

            String completedText;
            // The button label depends on the entry type: INCOME gets the income text, and every
            // other type gets the expense text.
            if (entryModel.getType().equals(EntryModel.Type.INCOME)) {
                completedText = context.getResources().getString(R.string.notifications_income_mark);
            } else {
                completedText = context.getResources().getString(R.string.notifications_expense_mark);
            }
            bCompleted.setText(completedText);
            // The button is shown only while the entry is not yet completed.
            bCompleted.setVisibility(entryModel.isCompleted() ? View.GONE : View.VISIBLE);
            bCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is marked completed and flagged for an update sync. Its edit scope
                    // is set to EditScope.CURRENT before the update is batched, and the batch is
                    // written through the content resolver. Only then is the notification deleted.
                    entryModel.setCompleted(true);
                    entryModel.setUpdateSyncState();

                    EntryModifiers modifiers = (EntryModifiers) entryModel.getModifiers();
                    modifiers.scope = EditScope.CURRENT;

                    BatchRequestList batchRequestList = new BatchRequestList();
                    entryModel.batchUpdate(batchRequestList);
                    batchRequestList.execute(context.getContentResolver());

                    deleteNotification(notificationModel);
                }
            });

            topLayout.addView(item);
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The notification is deleted before the details screen opens, and the entry
                    // id read from the model is passed to that screen.
                    deleteNotification(notificationModel);

                    fragment.startActivity(EntryDetailsActivity.createIntent(context, entryModel.getId()));
                }
            });
        } else if (type.equals(NotificationType.BUDGET)) {
            ModelNotificationListItem modelNotificationListItem = (ModelNotificationListItem) notificationListItem;
            final BudgetModel budgetModel = (BudgetModel) modelNotificationListItem.getModel();
            item = inflater.inflate(R.layout.fragment_notifications_notification_standard, topLayout, false);

            tvText = (TextView) item.findViewById(R.id.tvText);
            tvText.setText(notificationModel.getText());

            topLayout.addView(item);
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNotification(notificationModel);

                    // The budget's own id, not the notification id, is passed to the details
                    // screen.
                    fragment.startActivity(BudgetDetailsActivity.createIntent(
                            context,
                            budgetModel.getId()
                    ));
                }
            });
        } else if (type.equals(NotificationType.BALANCE)) {
            item = inflater.inflate(R.layout.fragment_notifications_notification_standard, topLayout, false);

            tvText = (TextView) item.findViewById(R.id.tvText);
            tvText.setText(notificationModel.getText());

            topLayout.addView(item);
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Balance notifications have no target; a tap only dismisses them.
                    deleteNotification(notificationModel);
                }
            });
        } else if (type.equals(NotificationType.NEWS)) {
            item = inflater.inflate(R.layout.fragment_notifications_notification_standard, topLayout, false);

            tvText = (TextView) item.findViewById(R.id.tvText);
            tvText.setText(notificationModel.getText());

            topLayout.addView(item);
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For news, the action holds a URI to view rather than an entity id. An empty
                    // action skips the view intent, and the notification is deleted in either
                    // case.
                    if (!notificationModel.getAction().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(notificationModel.getAction()));

                        fragment.startActivity(intent);
                    }

                    deleteNotification(notificationModel);
                }
            });
        } else if (type.equals(NotificationType.ADD_ENTRY)) {
            item = inflater.inflate(R.layout.fragment_notifications_notification_standard, topLayout, false);

            tvText = (TextView) item.findViewById(R.id.tvText);
            tvText.setText(notificationModel.getText());

            topLayout.addView(item);
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNotification(notificationModel);

                    // The add screen always opens preset to the EXPENSE type, whatever the
                    // notification text says.
                    fragment.startActivity(
                            AddEntryActivity.createIntent(context, EntryModel.Type.EXPENSE)
                    );
                }
            });
        } else if (type.equals(NotificationType.ADD_BUDGET)) {
            item = inflater.inflate(R.layout.fragment_notifications_notification_standard, topLayout, false);

            tvText = (TextView) item.findViewById(R.id.tvText);
            tvText.setText(notificationModel.getText());

            topLayout.addView(item);
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNotification(notificationModel);

                    fragment.startActivity(EditBudgetActivity.createIntent(context));
                }
            });
        } else {
            item = inflater.inflate(R.layout.fragment_notifications_notification_standard, topLayout, false);

            tvText = (TextView) item.findViewById(R.id.tvText);
            tvText.setText(notificationModel.getText());

            topLayout.addView(item);
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNotification(notificationModel);
                }
            });
        }
    }

    /**
     * The local delete runs first as a batch, with null passed as the second argument to
     * batchDelete. A sync is then requested that pushes list changes for notifications and fetches
     * the single Me resource.
     */
    private void deleteNotification(NotificationModel notificationModel) {
        BatchRequestList batchRequestList = new BatchRequestList();
        notificationModel.batchDelete(batchRequestList, null);
        batchRequestList.execute(context.getContentResolver());

        SyncUtils.sync(context, new SyncAdapterRequestsBuilder()
            .add(NotificationsResource.class, ActionName.MODIFY_LIST)
            .add(MeResource.class, ActionName.GET_SINGLE)
            .build());
    }

    /**
     * This is an inner, non-static class, so each item is tied to its adapter instance. Plain
     * items wrap only the notification.
     */
    public class NotificationListItem {
        private final NotificationModel notificationModel;

        public NotificationListItem(NotificationModel notificationModel) {
            this.notificationModel = notificationModel;
        }

        public NotificationModel getNotificationModel() {
            return notificationModel;
        }

        /**
         * This is the context stored on the notification model, not the adapter's context.
         * Subclasses use it to build their query models.
         */
        public Context getContext() {
            return this.getNotificationModel().getContext();
        }
    }

    /**
     * The constructor calls the abstract createModel and getResourceClass while the subclass is
     * still being constructed. Overrides must therefore rely only on state from
     * NotificationListItem, as getContext does, and never on their own fields.
     */
    abstract private class ModelNotificationListItem extends NotificationListItem {
        private Model model;
        private Cursor cursor;

        public ModelNotificationListItem(NotificationModel notificationModel) {
            super(notificationModel);

            Context context = notificationModel.getContext();

            // The lookup runs before the cursor exists, so the model is set up front if the record
            // is already loaded locally.
            this.setEntryListItemModel();

            // The selection matches rows whose entityId equals the notification's action. The
            // cursor stays open because the observer below depends on it, and it is closed only by
            // addListItem or unregisterCursors.
            Cursor cursor = this.createModel().query(null, "entityId = ?", new String[] { notificationModel.getAction() }, null);
            this.setCursor(cursor);

            SyncAdapterRequestsBuilder builder = new SyncAdapterRequestsBuilder();
            // Asks the sync layer to fetch this one record by id. This happens on every
            // construction, so each changeData call issues one such request per entry or budget
            // notification.
            builder.add(this.getResourceClass(), ActionName.GET_LIST_ITEM, new SyncParamsBuilder().setId(notificationModel.getAction()).build());
            SyncUtils.sync(context, builder.build());

            // new Handler() binds to the looper of the thread running the constructor, which is
            // where onChange is delivered. Each change re-runs the lookup and redraws the whole
            // list.
            cursor.registerContentObserver(new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);

                    setEntryListItemModel();
                    notifyDataSetChanged();
                }
            });
        }

        abstract protected Model createModel();
        abstract protected Class<? extends Resource> getResourceClass();

        /**
         * A record that is missing or not loaded leaves the previous model in place, which is null
         * before the first successful lookup.
         */
        private void setEntryListItemModel() {
            Model model = (Model) this.createModel().findByEntityId(getNotificationModel().getAction());

            if (model != null && model.isLoaded()) {
                this.setModel(model);
            }
        }

        public Model getModel() {
            return this.model;
        }

        public void setModel(Model model) {
            this.model = model;
        }

        public Cursor getCursor() {
            return this.cursor;
        }

        public void setCursor(Cursor cursor) {
            this.cursor = cursor;
        }
    }

    private class EntryNotificationListItem extends ModelNotificationListItem {
        public EntryNotificationListItem(NotificationModel notificationModel) {
            super(notificationModel);
        }

        /**
         * Each call returns a fresh, empty EntryModel, used both to run the cursor query and for
         * the entity-id lookup.
         */
        protected Model createModel() {
            return new EntryModel(this.getContext());
        }

        @Override
        protected Class<? extends Resource> getResourceClass() {
            // Chooses which sync resource handles the GET_LIST_ITEM request for this entry.
            return EntriesResource.class;
        }
    }

    private class BudgetNotificationListItem extends ModelNotificationListItem {
        public BudgetNotificationListItem(NotificationModel notificationModel) {
            super(notificationModel);
        }

        /**
         * Each call returns a fresh BudgetModel, used as the query and lookup helper in the same
         * way as for entries.
         */
        protected Model createModel() {
            return new BudgetModel(this.getContext());
        }

        @Override
        protected Class<? extends Resource> getResourceClass() {
            // Budget notifications fetch their record through the budgets resource.
            return BudgetsResource.class;
        }
    }
}
