package banks

/** The country the bank list is shown for. */
class BankCountryState(@JvmField var countryCode: String?)
