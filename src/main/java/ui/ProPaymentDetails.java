/*
 * Mutable holder for a payment's provider, provider token, start date and end date.
 */
package ui;

import com.telbelia.api.rest.model.UserProPayment;

import app.time.DateValue;

public final class ProPaymentDetails {
    public UserProPayment.Provider provider;
    public DateValue startDate;
    public String providerToken;
    public DateValue endDate;
}
