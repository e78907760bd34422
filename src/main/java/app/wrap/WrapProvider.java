/*
 * Builds one object on each get() call from the single value the source provider supplies, chosen
 * by the kind fixed at construction. Kinds 0 to 6 wrap a request object in a holder. Kinds 7 to
 * 16, 20 and 27 construct an object on a Context, and kind 19 assembles a money formatter around a
 * registry. The remaining listed kinds return the source's value unchanged. The source's value is
 * cast to what the kind expects, so a source that supplies another type fails with
 * ClassCastException in get().
 */
package app.wrap;

import android.content.Context;

import java.text.NumberFormat;
import java.util.HashMap;

import api.requests.ApiRequestB;
import api.requests.ApiRequestG;
import api.requests.ApiRequestI;
import api.requests.ApiRequestJ;
import api.requests.ApiRequestN;
import api.requests.ApiRequestO;
import api.requests.ApiRequestQ;
import api.requests.ApiRequestR;
import api.requests.ApiRequestS;
import api.requests.ApiRequestT;
import api.requests.ExportDataSource;
import app.cache.WidgetRegistry;
import app.listeners.SessionManager;
import app.logging.LogSource;
import app.pdf.MoneyFormatter;
import modules.AppModule;

/**
 * The component's building provider. Kinds 0 to 6 wrap a request owner in its holder, 7 to 16
 * build a request owner on the context, and 17 to 27 are the module's bindings: they hand on the
 * holder they are given or build a service on the context.
 */
public final class WrapProvider implements inject.InstanceFactory {
    public final int kind;
    public final inject.InstanceProvider source;

    /**
     * The source is only stored here and is first read when get() runs.
     */
    public WrapProvider(inject.InstanceProvider source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    public WrapProvider(AppModule module, inject.InstanceProvider source, int kind) {
        this(source, kind);
        // getClass() serves only as a null check, so a null module throws NullPointerException
        // before the provider exists.
        module.getClass();
    }

    @Override
    public Object get() {
        switch (kind) {
            // Kinds 0 to 6 read the source once and wrap its request object; for example, kind 3
            // gives a LogSource over an ApiRequestN.
            case 0:
                return new BackendHolder((ApiRequestB) source.get());
            case 1:
                return new FlowFactory((ApiRequestG) source.get());
            case 2:
                return new SettingsHolder((ApiRequestJ) source.get());
            case 3:
                return new LogSource((ApiRequestN) source.get());
            case 4:
                return new ClientHolder((ApiRequestO) source.get());
            case 5:
                return new StoreHolder((ApiRequestQ) source.get());
            case 6:
                return new ServiceHolder((ApiRequestR) source.get());
            // Each of kinds 7 to 16 passes 0 as the second constructor argument.
            case 7:
                return new ApiRequestB((Context) source.get(), 0);
            case 8:
                return new ApiRequestG((Context) source.get(), 0);
            case 9:
                return new ApiRequestI((Context) source.get(), 0);
            case 10:
                return new ApiRequestJ((Context) source.get(), 0);
            case 11:
                return new ExportDataSource((Context) source.get(), 0);
            case 12:
                return new ApiRequestN((Context) source.get(), 0);
            case 13:
                return new ApiRequestQ((Context) source.get(), 0);
            case 14:
                return new ApiRequestR((Context) source.get(), 0);
            case 15:
                return new ApiRequestS((Context) source.get(), 0);
            case 16:
                return new ApiRequestT((Context) source.get(), 0);
            case 17:
            case 18:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
                // The binding hands on the holder built by its source.
                return source.get();
            // Each call makes a separate formatter, with the registry from the source, a currency
            // format for the default locale and an empty symbols cache.
            case 19: {
                MoneyFormatter formatter = new MoneyFormatter();
                formatter.currencyRepository = (WidgetRegistry) source.get();
                formatter.currencyFormat = NumberFormat.getCurrencyInstance();
                formatter.symbolsCache = new HashMap<>();
                return formatter;
            }
            case 20:
                return new WidgetRegistry((Context) source.get());
            case 27:
                return new SessionManager((Context) source.get());
            // Kinds outside the listed cases, such as -1 or 28, throw.
            default:
                throw new IllegalStateException("No binding for kind " + kind);
        }
    }
}
