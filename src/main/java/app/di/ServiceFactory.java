/*
 * Creates module-level services, choosing by kind from 0 to 5, with every other kind falling
 * through to PeriodCalculator. Each get() call constructs a new object, and the module is only
 * null-checked.
 */
package app.di;

import app.account.AccountAddPresenter;
import app.bank.BankConnectionValidator;
import app.budget.PeriodCalculator;
import app.firebase.installations.BoundedMap;
import app.json.JsonSerializer;
import app.listeners.PasscodeLockCallbacks;
import modules.AppModule;
import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;

import java.text.DecimalFormat;

/**
 * {@link inject.InstanceFactory} that creates module-level services, selected by {@code kind}.
 */
public final class ServiceFactory implements inject.InstanceFactory {

    public final int kind;
    public final AppModule module;

    public ServiceFactory(AppModule module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            // getClass() serves as a null check that throws NullPointerException when the module
            // is null.
            module.getClass();
            return new AccountAddPresenter();
        } else if (kind == 1) {
            module.getClass();
            return new BankConnectionValidator();
        } else if (kind == 2) {
            module.getClass();
            return new DateFormats();
        } else if (kind == 3) {
            module.getClass();
            return new JsonSerializer();
        } else if (kind == 4) {
            module.getClass();
            DecimalFormatter formatter = new DecimalFormatter();
            // With grouping off, no separators are inserted, so -1234.5 formats as "-1234.5" in a
            // locale that uses '.' as its decimal mark. setParseBigDecimal(true) makes parse
            // return BigDecimal values.
            DecimalFormat decimalFormat = new DecimalFormat();
            formatter.format = decimalFormat;
            decimalFormat.setParseBigDecimal(true);
            decimalFormat.setNegativePrefix("-");
            decimalFormat.setNegativeSuffix("");
            decimalFormat.setGroupingUsed(false);
            return formatter;
        } else if (kind == 5) {
            module.getClass();
            PasscodeLockCallbacks instrumentEvents = new PasscodeLockCallbacks();
            instrumentEvents.suppressNextLock = false;
            return instrumentEvents;
        }
        // Reached for any kind other than 0 to 5, such as the 6 that AppComponent passes.
        module.getClass();
        PeriodCalculator privateKeyBytes = new PeriodCalculator();
        privateKeyBytes.cache = new BoundedMap(2);
        return privateKeyBytes;
    }
}
