package app.ui.purchase

import app.callback2.DelegatingCallback
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import config.AppSettings
import org.json.JSONArray
import app.maps.internal.b_2
import app.pdf.PurchasePrefs
import bank.sync.CountryResolver
import bank.sync.ResultMapper
import um.w_2
import util.concurrent.queue.n_2

/**
 * The controller for the upgrade flow.
 */
class UpgradeController(
    val store: ResultMapper,
    countryResolver: CountryResolver,
    val repository: DelegatingCallback,
    val prefUtil: PurchasePrefs,
    settings: AppSettings
) {
    val scope = w_2.a(b_2.u(w_2.b(), n_2.a))
    /**
     * Starts empty.
     */
    var pendingItems = JSONArray()
    /**
     * Null until assigned, so users must check it first.
     */
    var activity: PurchaseTelbeliaActivity? = null
}
