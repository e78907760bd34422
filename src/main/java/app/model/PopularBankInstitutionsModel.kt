/*
 * Groups popular bank institutions with an overall count, a per-country count, the available
 * countries and an optional selected country.
 */
package app.model

import com.telbelia.api.rest.model.BankInstitution
import com.telbelia.api.rest.model.BankInstitutionCount
import com.telbelia.api.rest.model.BankInstitutionCountry

data class PopularBankInstitutionsModel(
    val bankInstitutions: MutableList<BankInstitution>,
    val bankInstitutionCountAll: BankInstitutionCount,
    val bankInstitutionCountPerCountry: BankInstitutionCount,
    val countries: MutableList<BankInstitutionCountry>,
    val country: BankInstitutionCountry?)
