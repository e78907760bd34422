package app.purchases

import com.android.billingclient.api.Purchase

/** Told of the billing connection and of purchases found again. */
interface PurchaseRestoreListener {
    fun onPurchaseRestored(purchase: Purchase)

    fun onConnectionStateChanged(i: Int)

    fun onBillingSetupChanged(i: Int)
}
