package billingconfig;

/**
 * Settings a billing connection is made with: the store's country code for the user.
 */
public final class BillingConfig {
    public final String countryCode;

    public BillingConfig(String countryCode) {
        this.countryCode = countryCode;
    }
}
