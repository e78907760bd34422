/*
 * Maps each UserProPayment.Provider constant's ordinal to a fixed case number from 1 to 9, so a
 * switch over providers works whatever order the enum's constants have. Slots for constants with
 * no entry stay 0.
 */
package app.main;

import com.telbelia.api.rest.model.UserProPayment;

// Ordinal lookup table for switches over UserProPayment.Provider
public abstract class UserProProviderMap {
    /**
     * The array is sized by the enum's current number of constants. An index is an ordinal and a
     * value is a case number; for example, ADYEN's slot holds 1 and UNKNOWN's holds 9.
     */
    public static final int[] $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider = new int[UserProPayment.Provider.values().length];

    static {
        // Each assignment sits in its own try. If a constant is absent from the enum at run time,
        // the NoSuchFieldError is ignored and the remaining entries are still filled.
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.ADYEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.AMAZON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.APPLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.BITPAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.G_2_S.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.GOOGLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.MICROSOFT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.PAYPAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$UserProPayment$Provider[UserProPayment.Provider.UNKNOWN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
