/*
 * Thin wrapper around an AppEventsLogger created from the given Context. It exposes purchase and
 * custom event logging plus two prebuilt events. The registration event records the method under
 * fb_registration_method. The purchase event reports one item with the given content type and id.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEventHelper {

    private AppEventsLogger logger;

    public FacebookEventHelper(Context context) {
        // Each helper instance creates its own logger, and every method logs through it.
        logger = AppEventsLogger.newLogger(context);
    }

    public void eventPurchase(BigDecimal amount, Currency currency){
        logger.logPurchase(amount, currency);
    }

    public void eventPurchase(BigDecimal amount, Currency currency, Bundle parameters){
        logger.logPurchase(amount, currency, parameters);
    }

    public void event(String eventName, Bundle parameters){
        logger.logEvent(eventName, parameters);
    }

    public void event(String eventName, double valueToSum, Bundle parameters){
        logger.logEvent(eventName, valueToSum, parameters);
    }

    public void createRegistrationEvent(String method){
        Bundle parameters = new Bundle();
        parameters.putString("fb_registration_method", method);
        event("fb_mobile_complete_registration", parameters);
    }

    public void createPurchaseEvent(BigDecimal amount, Currency currency, String type, String id){
        Bundle parameters = new Bundle();
        // The item count is passed as the string "1", so every purchase logged through this method
        // counts as a single item.
        parameters.putString("fb_num_items", "1");
        parameters.putString("fb_content_type", type);
        parameters.putString("fb_content_id", id);
        eventPurchase(amount, currency, parameters);
    }
}
