package bankpicker

import com.telbelia.api.rest.model.BankInstitutionCountry

/** The selected country and every country institutions can be picked from. */
class CountryInstitutions(@JvmField val country: BankInstitutionCountry, @JvmField val countries: List<*>)

/** The institutions loaded for the bank picker, with the country state they were loaded for. */
class InstitutionsState(@JvmField val institutions: List<*>, @JvmField val countries: CountryInstitutions)
