/*
 * Maps a FlaggedToken to a CurrenciesTable by taking the tertiary mapper's flow for the token's
 * enabled flag and passing it to Logger with a TaggedHolder carrying this mapper and the token.
 */
package bank.sync;

import app.export.ExportFormPresenter;
import app.core.TaggedHolder;

import app.observable.Logger;

import app.stream.CurrenciesTable;

public final class ToggleMapper extends ExportFormPresenter {
    public final RequestMapper primary;
    public final RequestMapper secondary;
    public final RequestMapper tertiary;
    public final CountryResolver resolver;

    /**
     * Parameters map in order to primary, secondary, tertiary and resolver.
     */
    public ToggleMapper(RequestMapper accountsObservableCreator, RequestMapper accountsObservableCreator2, RequestMapper accountsObservableCreator3, CountryResolver bankLinkManager) {
        super(3);
        this.primary = accountsObservableCreator;
        this.secondary = accountsObservableCreator2;
        this.tertiary = accountsObservableCreator3;
        this.resolver = bankLinkManager;
    }

    @Override // app.export.ExportFormPresenter
    public final CurrenciesTable toObservable(Object value) {
        FlaggedToken flaggedToken = (FlaggedToken) value;
        // Example: FlaggedToken(code, true) requests createFlow(true), whereas
        // InstitutionSyncMapper always requests createFlow(false).
        return new Logger(this.tertiary.source.createFlow(flaggedToken.enabled), new TaggedHolder(14, this, flaggedToken, false), 0);
    }
}
