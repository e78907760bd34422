package app.pricing

/** The user's country code, for which the purchase screen asks which plans are sold. */
class CountryParams(@JvmField val country: String?)
