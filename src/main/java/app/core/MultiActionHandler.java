package app.core;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.billing.BillingManager;
import timber.log.Timber;

/**
 * Handler shared by several callers; kind tells what first and second hold. Kind 25 listens to the
 * billing connection of the BillingManager in first and runs the Runnable in second once connected.
 * Kind 4 edits the split rows of a review card: first is its ReviewViewHolder, second the entry.
 */
public final class MultiActionHandler implements BillingClientStateListener, app.entry.AmountEditor {
    public final int kind;
    public Object first;
    public Object second;
    public Object repository;

    public MultiActionHandler(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 26: the presenter of the onboarding's bank step; first is the session, repository the
     * bank institutions' source and second the step's fragment while it exists.
     */
    public MultiActionHandler(Object sessionManager, Object repository) {
        this(26, sessionManager, null, false);
        this.repository = repository;
    }

    /**
     * Kind 27: reconnects bank connections; second is the reauth mapper (ChainMapper kind 2) and
     * first the screen (a BankConnectionListener) while it exists.
     */
    public MultiActionHandler(Object reauthMapper) {
        this(27, null, reauthMapper, false);
    }

    /** Kind 3: finds the transport backends the manifest declares; first is the application context. */
    public MultiActionHandler(android.content.Context context, int kind) {
        this(kind, context, null, false);
    }

    /** The backend factory registered under name, or null; the names are read once. */
    public com.google.android.datatransport.cct.CctBackendFactory getBackend(String name) {
        if (second == null) {
            second = discoverBackends((android.content.Context) first);
        }
        String className = (String) ((java.util.Map) second).get(name);
        if (className == null) {
            return null;
        }
        try {
            return (com.google.android.datatransport.cct.CctBackendFactory) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            android.util.Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
            return null;
        }
    }

    /** Meta-data "backend:class" = "name,name" of the backend discovery service, as name to class. */
    private static java.util.Map discoverBackends(android.content.Context context) {
        java.util.Map backends = new java.util.HashMap();
        try {
            android.os.Bundle metadata = context.getPackageManager().getServiceInfo(new android.content.ComponentName(context,
                    com.google.android.datatransport.runtime.backends.TransportBackendDiscovery.class), android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (metadata != null) {
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        for (String backendName : ((String) value).split(",", -1)) {
                            if (!backendName.trim().isEmpty()) {
                                backends.put(backendName.trim(), key.substring(8));
                            }
                        }
                    }
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            android.util.Log.w("BackendRegistry", "Application info not found.");
        }
        return backends;
    }

    /** Kind 28: an HTTP call's outcome handed to the OkHttp callback in first for the call in second. */
    public void onHttpResponse(okhttp3.Response response) throws java.io.IOException {
        ((okhttp3.Callback) first).onResponse((okhttp3.Call) second, response);
    }

    public void onCallFailure(java.io.IOException e) {
        ((okhttp3.Callback) first).onFailure((okhttp3.Call) second, e);
    }

    /** Asks the server to reauthorise the connection and hands its login page to the screen. */
    public void reconnect(String connectionId, String theme) {
        ((bank.sync.ChainMapper) second).execute(new app.disposable.RequestObserver() {
            @Override
            public void e() {
                if (first != null) {
                    ((app.bank.callbacks.BankConnectionListener) first).setLoading(true);
                }
            }

            @Override
            public void c(Object value) {
                android.util.Pair pair = (android.util.Pair) value;
                if (first != null) {
                    app.bank.callbacks.BankConnectionListener listener = (app.bank.callbacks.BankConnectionListener) first;
                    listener.setLoading(false);
                    listener.onConnectionSaved((com.telbelia.api.rest.model.BankConnection) pair.first,
                            (com.telbelia.api.rest.model.BankConnectionCredentials) pair.second);
                }
            }

            @Override
            public void onError(Throwable error) {
                logging.AppLog.logger.error(error, "Reconnect onError", new Object[0]);
                if (first != null) {
                    ((app.bank.callbacks.BankConnectionListener) first).setLoading(false);
                    ((app.bank.callbacks.BankConnectionListener) first).onRetry();
                }
            }
        }, new bank.sync.ValuePair(connectionId, theme));
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        BillingManager manager = (BillingManager) first;
        int responseCode = billingResult.getResponseCode();
        Timber.d("Setup finished. Response code: %s", responseCode);
        if (responseCode == 0) {
            manager.connected = true;
            if (second != null) {
                ((Runnable) second).run();
            }
        } else {
            manager.listener.onBillingError(responseCode);
        }
    }

    /** The keypad opens for a split row; its amount returns to the reviews screen under child. */
    @Override
    public void openKeypad(java.math.BigDecimal initialValue, int child, ui.Amount initialCurrency, int mode) {
        app.listeners2.ReviewViewHolder holder = (app.listeners2.ReviewViewHolder) first;
        androidx.fragment.app.Fragment reviews = holder.adapter.fragmentManager.getSupportFragmentManager().findFragmentByTag("reviews_fragment_tag");
        ui.EntryRecord record = (ui.EntryRecord) second;
        java.util.HashMap modes = new java.util.HashMap();
        modes.put(app.keypad.KeypadMode.MODE_DEFAULT, app.ui.keypad.KeypadDefaultMode.class);
        modes.put(app.keypad.KeypadMode.MODE_ACTION1, app.ui.keypad.AmountMathDisplay.class);
        reviews.startActivityForResult(com.garlalio.android.expensoor.activities.KeypadActivity.createIntent(holder.adapter.fragmentManager,
                new app.keypad.KeypadSettings(modes, ui.EntryRecord.typeToCode(record.objectType), new app.keypadvalues.KeypadValue(initialCurrency, initialValue.abs(), record.getRateInfo()))), child);
    }

    /** Shows what is left of the entry after its split rows. */
    @Override
    public void updateRemainingView() {
        app.listeners2.ReviewViewHolder holder = (app.listeners2.ReviewViewHolder) first;
        for (Object item : holder.adapter.items) {
            if (item instanceof entry.EntrySplitManager && ((entry.EntrySplitManager) item).getListener() == this) {
                entry.EntrySplitManager manager = (entry.EntrySplitManager) item;
                util.CurrencyTextUtils.showRemaining(holder.titleView, holder.adapter.formatter,
                        manager.computeRemaining(manager.getTotalAmount()), ((ui.EntryRecord) second).getRateInfo(), holder.adapter.fragmentManager);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager) first).connected = false;
    }
}
