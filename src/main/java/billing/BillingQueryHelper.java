/*
 * Queries purchases through a billing client reached only by reflection, using the class and
 * Method handles given at construction. queryPurchases chains four reflective calls: the static
 * instance getter, a query call with "inapp", a call taking the SKU list, and a final getter whose
 * result is returned. A null at any step ends the chain with null. Any Throwable is handed to
 * CrashGuard and also gives null, and an instance CrashGuard already retains is skipped without
 * any call.
 */
package billing;

import app.crash2.CrashGuard;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BillingQueryHelper {

    public static final AtomicBoolean warned = new AtomicBoolean(false);
    public static BillingQueryHelper cached;

    public final Class billingClientClass;
    public final Class purchaseClass;
    public final Method getInstanceMethod;
    public final Method queryMethod;
    public final Method queryPurchasesMethod;
    public final Method getPurchasesMethod;

    public BillingQueryHelper(Class billingClientClass, Class purchaseClass, Method getInstanceMethod,
            Method queryMethod, Method queryPurchasesMethod, Method getPurchasesMethod) {
        this.billingClientClass = billingClientClass;
        this.purchaseClass = purchaseClass;
        this.getInstanceMethod = getInstanceMethod;
        this.queryMethod = queryMethod;
        this.queryPurchasesMethod = queryPurchasesMethod;
        this.getPurchasesMethod = getPurchasesMethod;
    }

    public final Object queryPurchases(ArrayList skuList) {
        Class purchase = purchaseClass;
        // Once CrashGuard retains this helper, every later query returns null immediately, without
        // touching the billing client.
        if (CrashGuard.INSTANCE.isRetained(this))
            return null;
        try {
            // The null receiver makes this the static instance lookup on the billing client class.
            Object billingClient = ReflectionHelper.invoke(billingClientClass, null, getInstanceMethod);
            if (billingClient != null) {
                Object builder = ReflectionHelper.invoke(purchase, billingClient, queryMethod, "inapp");
                if (builder != null) {
                    Object builderWithSkuList = ReflectionHelper.invoke(purchase, builder, queryPurchasesMethod, skuList);
                    if (builderWithSkuList != null)
                        return ReflectionHelper.invoke(purchase, builderWithSkuList, getPurchasesMethod);
                }
            }
            return null;
        } catch (Throwable e) {
            // Errors are not rethrown; the caller sees the same null as an empty chain.
            CrashGuard.INSTANCE.guard(e, this);
        }
        return null;
    }
}
