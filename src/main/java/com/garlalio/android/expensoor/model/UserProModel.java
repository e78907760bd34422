/*
 * Plain holder for a user's pro subscription, filled by UserModel.getUserPro from the API's
 * UserPro. There, proUntil and paymentProvider are always set, while proSince and partnerName stay
 * null when the API has no value. nextPayment is set only through its own setter.
 */
package com.garlalio.android.expensoor.model;

import com.telbelia.api.rest.model.UserProPayment;

import java.util.Date;

import org.joda.time.DateTime;

public class UserProModel {

    private DateTime proSince;
    private DateTime proUntil;
    private Date nextPayment;
    private UserProPayment.Provider paymentProvider;
    private String partnerName;

    public DateTime getProSince() {
        return proSince;
    }

    public void setProSince(DateTime proSince) {
        this.proSince = proSince;
    }

    public DateTime getProUntil() {
        return proUntil;
    }

    public void setProUntil(DateTime proUntil) {
        this.proUntil = proUntil;
    }

    public UserProPayment.Provider getPaymentProvider() {
        return paymentProvider;
    }

    public void setPaymentProvider(UserProPayment.Provider paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public Date getNextPayment() {
        return nextPayment;
    }

    public void setNextPayment(Date nextPayment) {
        this.nextPayment = nextPayment;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }
}
