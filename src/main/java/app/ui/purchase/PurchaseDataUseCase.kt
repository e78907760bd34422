package app.ui.purchase

import app.auth.OAuthManager
import app.export.ExportFormPresenter
import app.model.PurchaseData
import app.pricing.CountryParams
import app.support.ResourceRequest
import com.telbelia.api.rest.model.BankInstitutionCountry
import io.reactivex.Observable

/**
 * Loads the countries served by bank sync (/bank/countries) and tells whether the user's country
 * is one of them, which decides between the Medici and the Pro offer.
 */
class PurchaseDataUseCase(private val auth: OAuthManager) : ExportFormPresenter(3) {
    override fun toObservable(filteringSettings: Any?): Observable<Any> = Observable.fromCallable {
        val country = (filteringSettings as CountryParams).country
        val query: Map<Any?, Any?> = HashMap()
        @Suppress("UNCHECKED_CAST")
        val countries = ResourceRequest(BankInstitutionCountry::class.java, auth, 2)
            .fetchAll(query, true).items as List<BankInstitutionCountry>
        PurchaseData.create(countries, country, countries.any { it.code == country })
    }
}
