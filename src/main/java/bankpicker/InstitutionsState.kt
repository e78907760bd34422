package bankpicker

import app.model.BankConnectionsAndCountriesModel
import app.model.BankCountriesModel
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.BankInstitutionCountry

/** The selected country and every country institutions can be picked from. */
class CountryInstitutions(@JvmField val country: BankInstitutionCountry, @JvmField val countries: List<*>)

/**
 * The list loaded for the bank screens with the country state it was loaded for; the connections
 * screen reads it as its connections and countries model.
 */
@Suppress("UNCHECKED_CAST")
class InstitutionsState(@JvmField val institutions: List<*>, @JvmField val countries: CountryInstitutions) : BankConnectionsAndCountriesModel() {
    override fun connections(): List<BankConnection> = institutions as List<BankConnection>

    override fun countriesModel(): BankCountriesModel =
        BankCountriesModel.create(countries.country, countries.countries as List<BankInstitutionCountry>)
}
