/*
 * Five unrelated jobs share one class through six loosely typed fields, and each constructor fills
 * those fields with different types, so a method only works on an instance built by its matching
 * constructor. The Context, TimespanModel and SessionManager form feeds rebuildItems. The Context,
 * GroupHelper and BillingConfig form feeds registerReceivers. The ClientManager form feeds onEvent
 * and dispatchEvent, the bank form feeds execute, and the no-argument form feeds cacheMethod.
 */
package api.requests;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.auth.LinkHeaderResponse;
import app.auth.OAuthManager;
import app.entries2.TaskRunnable;
import app.listeners.SessionManager;
import com.google.android.gms.common.ConnectionResult;
import app.sort.ItemOrder;
import app.support.BaseListRequest;
import app.support.ResourceRequest;

import async.EmitterTask;

import billing.PurchasesReceiver;

import billingconfig.BillingConfig;

import budget.BudgetChild;
import budget.BudgetItem;
import budget.BudgetOther;
import budget.BudgetParent;
import budget.types.ItemStatus;

import callbacks.ConnectionListener;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.BankProvider;

import compat.ReceiverCompat;

import connection.ClientHandler;
import connection.ClientKey;
import connection.ClientManager;

import emitter.Emitter;

import errors.ApiException;

import helpers.GroupHelper;

import java.io.IOException;

import network.NetworkUtils;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import services.ServiceClient;

import sorting.ItemComparator;

import ui.BudgetRecord;
import ui.TimespanModel;

public final class BudgetManager implements EmitterTask, ConnectionListener {
    public final Object subject;
    public final Object companion;
    public Object cache;
    public Object buffer;
    public Object owner;
    public boolean enabled;

    public BudgetManager(Context activity, GroupHelper typedHelper, BillingConfig billingConfig) {
        this.subject = activity;
        this.companion = typedHelper;
        this.cache = billingConfig;
        this.buffer = new PurchasesReceiver(this, true);
        this.owner = new PurchasesReceiver(this, false);
    }

    /**
     * Splits budgets across three reused lists: cache gets the main monthly budget as parent, the
     * active category budgets and a computed remaining row; companion gets inactive budgets;
     * buffer gets active budgets that are neither category nor simple monthly.
     */
    public void rebuildItems(ArrayList<BudgetRecord> budget) {
        Context context = (Context) subject;
        // Copied from the timespan model's includePlanned at construction and passed to every
        // limit and difference call below.
        boolean b = enabled;
        ArrayList<BudgetItem> children = (ArrayList) cache;
        ArrayList<BudgetOther> planned = (ArrayList) companion;
        ArrayList<BudgetOther> tags = (ArrayList) buffer;
        // The lists belong to the instance, so each call empties them first; otherwise a second
        // call would add duplicates.
        children.clear();
        planned.clear();
        tags.clear();
        BudgetRecord mainBudget = null;
        // The first active simple monthly budget becomes the parent, and later active simple
        // budgets that are not category budgets get no row. When none is found, no parent row is
        // added and category rows get a null parent.
        for (BudgetRecord budgetModel : budget) {
            if (!ItemStatus.INACTIVE.equals(budgetModel.status) && budgetModel.isSimpleMonthly()) {
                mainBudget = budgetModel;
                break;
            }
        }
        if (mainBudget != null) {
            children.add(new BudgetParent(mainBudget));
        }
        for (BudgetRecord item : budget) {
            boolean isClosed = item.status.equals(ItemStatus.INACTIVE);
            boolean isCategory = item.isCategoryMonthly();
            boolean isSimple = item.isSimpleMonthly();
            if (isClosed)
                planned.add(new BudgetOther(item));
            else if (isCategory)
                children.add(new BudgetChild(item, mainBudget));
            else if (!isSimple)
                tags.add(new BudgetOther(item));
        }
        // A size above one means at least one category child besides the parent row.
        if (mainBudget != null && children.size() > 1) {
            BudgetRecord remaining = null;
            // Starts from the parent's totals and subtracts each child's; for example, a limit of
            // 1000 with children of 300 and 200 leaves 500 for the remaining row.
            BigDecimal limit = mainBudget.getRoundedLimit(b);
            BigDecimal amountDifference = r1_2.M(mainBudget.getAmountDifference(b), mainBudget.currency.clone().amount);
            for (BudgetItem budgetItem : children) {
                if (budgetItem.getModel() != mainBudget) {
                    limit = limit.subtract(budgetItem.getModel().getRoundedLimit(b));
                    BudgetRecord item = budgetItem.getModel();
                    amountDifference = amountDifference.subtract(r1_2.M(item.getAmountDifference(b), item.currency.clone().amount));
                }
            }
            // Zero or more still makes a row; children of 700 and 400 under 1000 give -100, so no
            // remaining row is added.
            if (limit.compareTo(BigDecimal.ZERO) >= 0) {
                remaining = new BudgetRecord(context);
                remaining.limit = limit;
                remaining.amount = amountDifference;
                // The remaining row takes its currency from a fresh clone of the session's data
                // set, not from the parent budget.
                remaining.currency = ((SessionManager) owner).createDataSet().clone();
                remaining.name = context.getString(R.string.budget_list_amount_remaining_categories, "");
            }
            if (remaining != null)
                children.add(new BudgetChild(remaining, mainBudget));
        }
        // Children are sorted with the main budget as anchor and the app-wide timespan model; the
        // other two lists use ItemComparator(10).
        ItemOrder order = new ItemOrder();
        order.anchor = mainBudget;
        order.sortKey = (TimespanModel) ((App) context.getApplicationContext()).appComponent.timespanModelProvider.get();
        Collections.sort(children, order);
        Collections.sort(tags, new ItemComparator(10));
        Collections.sort(planned, new ItemComparator(10));
    }

    /**
     * The handler is looked up by this instance's key in the manager's client map; if the key is
     * unknown, the result is dropped without notice.
     */
    public void dispatchEvent(ConnectionResult result) {
        ClientHandler listener = (ClientHandler) ((ClientManager) this.owner).clients.get((ClientKey) this.companion);
        if (listener != null) {
            listener.handleResult(result);
        }
    }

    /**
     * The result is not handled on the calling thread; a TaskRunnable carrying this instance and
     * the result is posted to the manager's handler.
     */
    @Override
    public void onEvent(ConnectionResult result) {
        ((ClientManager) this.owner).handler.post(new TaskRunnable(9, this, result));
    }

    /**
     * Keeps, for each method name and parameter class, the most derived declaring class seen so
     * far, under a key such as "onEvent>a.Foo". If Base is stored and Sub extends it, Sub replaces
     * it and true is returned; if Sub is stored and Base arrives, Sub is put back and false is
     * returned.
     */
    public boolean cacheMethod(Method method, Class paramClass) {
        StringBuilder sb = (StringBuilder) this.buffer;
        sb.setLength(0);
        String cacheKey = sb.append(method.getName()).append('>').append(paramClass.getName()).toString();
        Class newType = method.getDeclaringClass();
        HashMap map = (HashMap) this.cache;
        Class existingType = (Class) map.put(cacheKey, newType);
        if (existingType == null || existingType.isAssignableFrom(newType)) {
            return true;
        }
        map.put(cacheKey, existingType);
        return false;
    }

    /**
     * The owner receiver is always registered for the local broadcast and alternative billing
     * actions; the flag then decides how the buffer receiver gets the purchases-updated action.
     */
    public void registerReceivers(boolean enable) {
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        this.enabled = enable;
        PurchasesReceiver localReceiver = (PurchasesReceiver) this.owner;
        Context context = (Context) this.subject;
        localReceiver.register(context, intentFilter);
        if (this.enabled) {
            PurchasesReceiver b2 = (PurchasesReceiver) this.buffer;
            // Locking on the receiver and checking its registered flag keep it from being
            // registered twice. On API 33 and up the flag passed is 4 when exported is false and 2
            // when it is true, while older versions register with the billing library permission,
            // which senders must hold.
            synchronized (b2) {
                if (!b2.registered) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        ReceiverCompat.register(context, b2, filter, true != b2.exported ? 4 : 2);
                    } else {
                        context.registerReceiver(b2, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null);
                    }
                    b2.registered = true;
                }
            }
            return;
        }
        // With the flag off, the buffer receiver registers through its own register method, the
        // same way the owner receiver does.
        PurchasesReceiver b3 = (PurchasesReceiver) this.buffer;
        b3.register(context, filter);
    }

    @Override
    public void execute(Emitter emitter) {
        // Fetches one page of bank institutions; subject and companion hold the page number and
        // page size, and cache and buffer hold the country and the search text.
        final InteractionEdge theBank = (ApiRequestG) this.owner;
        // When offline, no request is made and the service-unavailable error is sent without a
        // disposal check.
        if (NetworkUtils.isConnected((Context) theBank.receiver)) {
            final HashMap map = new HashMap<>();
            InteractionEdge.putInteger(map, "page", (Integer) this.subject);
            InteractionEdge.putInteger(map, "per_page", (Integer) this.companion);
            InteractionEdge.putIfNotNull(map, "country", (String) this.cache);
            InteractionEdge.putIfNotNull(map, "search", (String) this.buffer);
            InteractionEdge.putIfNotNull(map, "sort", "alpha");
            // Every BankProvider value is sent, the sort is fixed to alphabetical, and the flag is
            // inverted before it reaches fetchAll.
            InteractionEdge.putJoinedList(map, "providers", Arrays.asList(BankProvider.values()));
            BaseListRequest resourceRequest = new ResourceRequest((OAuthManager) theBank.state, 3);
            try {
                final LinkHeaderResponse makeRequest = resourceRequest.fetchAll((java.util.Map) map, !this.enabled);
                List bankInstitutions = makeRequest.items;
                // Results and errors reach the emitter only while it is not disposed; a disposed
                // emitter gets nothing.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(bankInstitutions);
                }
            } catch (ApiException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } catch (IOException e1) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e1);
                }
            }
        } else {
            emitter.onError(InteractionEdge.serviceUnavailableError());
        }
    }

    public BudgetManager(ClientManager manager, ServiceClient client, ClientKey key) {
        // Only the manager is null-checked, and cache and buffer stay null in this form.
        Objects.requireNonNull(manager);
        this.owner = manager;
        this.cache = null;
        this.buffer = null;
        this.enabled = false;
        this.subject = client;
        this.companion = key;
    }

    /**
     * enabled copies includePlanned; cache, buffer and companion become the three lists that
     * rebuildItems fills.
     */
    public BudgetManager(Context context, TimespanModel timespanModel, SessionManager session) {
        this.subject = context;
        this.owner = session;
        this.enabled = timespanModel.includePlanned;
        this.cache = new ArrayList<>();
        this.buffer = new ArrayList<>();
        this.companion = new ArrayList<>();
    }

    public BudgetManager(ApiRequestG bank, Integer page, Integer perPage, String country, String search, boolean flag) {
        this.owner = bank;
        this.subject = page;
        this.companion = perPage;
        this.cache = country;
        this.buffer = search;
        this.enabled = flag;
    }

    /**
     * Form used by cacheMethod: cache is the map from key to class and buffer is the key builder.
     */
    public BudgetManager() {
        this.subject = new ArrayList<>();
        this.companion = new HashMap<>();
        this.cache = new HashMap<>();
        this.buffer = new StringBuilder(128);
    }
}
