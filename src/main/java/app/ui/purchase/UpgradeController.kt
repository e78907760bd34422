/*
 * Holds shared state for the upgrade flow: a main-thread coroutine scope, a JSON array of pending
 * items and a nullable link to the purchase activity. countryResolver and settings are plain
 * constructor parameters and are not kept as properties.
 */
package app.ui.purchase

import app.callback2.DelegatingCallback
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import app.pdf.MoneyFormatter as AppSettings
import org.json.JSONArray
import app.export.ExportFormPresenter
import app.pdf.PurchasePrefs
import bank.sync.CountryResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The controller for the upgrade flow.
 */
class UpgradeController(
    val useCase: ExportFormPresenter,
    countryResolver: CountryResolver,
    val repository: DelegatingCallback,
    val prefUtil: PurchasePrefs,
    settings: AppSettings
) {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var pendingItems = JSONArray()
    /**
     * Null until assigned, so callers must check it before use.
     */
    var activity: PurchaseTelbeliaActivity? = null
}
