/*
 * Keeps a JSON array of pending store purchases under one preference key and replays it against
 * the server. Entries are appended through PurchasePrefs. createPaymentApiRequestFromQueue reads
 * them through PrefUtil, turns each into a Payment with its receipt and sends it through
 * PurchaseRepository. Only the entries that failed are written back to the key.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.Payment;
import com.telbelia.api.rest.model.PaymentReceipt;
import com.telbelia.sdk.java.ApiAuth;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import app.pdf.PurchasePrefs;
import app.repository.PurchaseRepository;
import timber.log.Timber;

/**
 * Store purchases waiting to be confirmed by the server, queued in the preferences (the queue of
 * app.pdf.PurchasePrefs) until the server accepts them. Pro itself is only ever set by the server.
 */
public class PurchaseHelper {
    /**
     * Each element is an object holding ext_id, signed_data and signature, the fields that
     * toPayment reads.
     */
    private static final String QUEUE = "Telbelia_pref_queued_purchase_request";

    private final Context context;
    private final PrefUtil prefs;

    public PurchaseHelper(Context context, PrefUtil prefs) {
        // Keeps the application context, which is used for PurchasePrefs and for the product id
        // strings.
        this.context = context.getApplicationContext();
        this.prefs = prefs;
    }

    public boolean isPaymentApiRequestQueued() {
        return prefs.getArray(QUEUE).length() > 0;
    }

    public void queuePaymentApiRequest(String sku, String signedData, String signature) {
        new PurchasePrefs(context).queuePurchaseRequest(sku, signedData, signature);
    }

    public void removePaymentApiRequestFromQueue() {
        // Drops the whole queue, including entries that have not been sent yet.
        prefs.editor.remove(QUEUE).commit();
    }

    /** Sends every queued purchase; the accepted ones leave the queue. True when none is left. */
    public boolean createPaymentApiRequestFromQueue(ApiAuth apiAuth) {
        JSONArray queue = prefs.getArray(QUEUE);
        JSONArray remaining = new JSONArray();
        PurchaseRepository repository = new PurchaseRepository(apiAuth.oAuthManager);
        for (int i = 0; i < queue.length(); i++) {
            JSONObject item = queue.optJSONObject(i);
            // Elements that are not objects are skipped and never put into remaining, so the write
            // below drops them from the queue.
            if (item == null) {
                continue;
            }
            try {
                repository.loadPaymentDetails(toPayment(item));
            } catch (IOException | RuntimeException e) {
                Timber.e(e, "PurchaseHelper - purchase request failed");
                remaining.put(item);
            }
        }
        // The failures replace the whole stored queue, and an empty result is stored as "[]".
        prefs.editor.putString(QUEUE, remaining.toString()).commit();
        // For example, with three items queued and one failing, one stays in the queue and false
        // is returned.
        return remaining.length() == 0;
    }

    private Payment toPayment(JSONObject request) {
        String productId = request.optString("ext_id");
        // The period is yearly when the product id matches either yearly id from resources. Any
        // other id, including the empty string optString gives for a missing ext_id, is sent as
        // monthly.
        boolean yearly = productId.equals(context.getString(R.string.config_product_id_pro_yearly))
                || productId.equals(context.getString(R.string.config_product_id_medici_yearly));
        PaymentReceipt receipt = new PaymentReceipt();
        receipt.setData(request.optString("signed_data"));
        receipt.setSignature(request.optString("signature"));
        Payment payment = new Payment();
        payment.setType(Payment.Type.GOOGLE);
        payment.setPeriod(yearly ? Payment.Period.YEARLY : Payment.Period.MONTHLY);
        payment.setReceipt(receipt);
        return payment;
    }
}
