package app.di;

import api.requests.ApiFactory;
import api.requests.ApiRequestB;
import api.requests.ApiRequestG;
import api.requests.ApiRequestI;
import api.requests.ApiRequestJ;
import api.requests.ExportDataSource;
import api.requests.ApiRequestN;
import api.requests.ApiRequestO;
import api.requests.ApiRequestQ;
import api.requests.ApiRequestR;
import api.requests.ApiRequestS;
import api.requests.ApiRequestT;

import modules.AppModule;
import app.wrap.WrapProvider;

/**
 * {@link inject.InstanceFactory} that returns the value of a wrapped provider, cast to the
 * type selected by {@code kind}.
 */
public final class ComponentProvider implements inject.InstanceFactory {

    public final inject.InstanceFactory source;
    public final int kind;

    public ComponentProvider(AppModule module, inject.InstanceFactory source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kinds 0 to 9 map to ApiRequestB through ApiRequestS (kind 4 the ExportDataSource), and any other kind, including 10,
     * yields ApiRequestT. Kind 6 needs an ApiFactory source and every other kind a WrapProvider,
     * else the cast throws ClassCastException.
     */
    @Override
    public Object get() {
        if (kind == 0) {
            return (ApiRequestB) ((WrapProvider) source).get();
        } else if (kind == 1) {
            return (ApiRequestG) ((WrapProvider) source).get();
        } else if (kind == 2) {
            return (ApiRequestI) ((WrapProvider) source).get();
        } else if (kind == 3) {
            return (ApiRequestJ) ((WrapProvider) source).get();
        } else if (kind == 4) {
            return (ExportDataSource) ((WrapProvider) source).get();
        } else if (kind == 5) {
            return (ApiRequestN) ((WrapProvider) source).get();
        } else if (kind == 6) {
            return (ApiRequestO) ((ApiFactory) source).get();
        } else if (kind == 7) {
            return (ApiRequestQ) ((WrapProvider) source).get();
        } else if (kind == 8) {
            return (ApiRequestR) ((WrapProvider) source).get();
        } else if (kind == 9) {
            return (ApiRequestS) ((WrapProvider) source).get();
        }
        // The cast checks the value here, so mismatched wiring fails on the first get() rather
        // than later at use.
        return (ApiRequestT) ((WrapProvider) source).get();
    }
}
