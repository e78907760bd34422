package sdk

/** The social network's server settings. */
object SdkConfig {
    @Volatile
    private var domain = "example.com"

    @JvmStatic
    fun graphDomain(): String = domain

    @JvmStatic
    fun setGraphDomain(value: String) {
        domain = value
    }
}
