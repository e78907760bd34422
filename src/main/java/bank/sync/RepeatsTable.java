package bank.sync;

/**
 * Input for ChainMapper kind 1: one page of a country's institutions matching the search text.
 */
public final class RepeatsTable {
    public final Integer page;
    public final Integer perPage;
    public final String countryCode;
    public final String search;
    public final boolean refresh;

    public RepeatsTable(Integer page, Integer perPage, String countryCode, String search, boolean refresh) {
        this.page = page;
        this.perPage = perPage;
        this.countryCode = countryCode;
        this.search = search;
        this.refresh = refresh;
    }
}
