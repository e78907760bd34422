package bank.sync;

import java.util.Map;

/**
 * Input for RequestMapper kind 0: what the aggregator's login returned, sent to the server to
 * set up the connection.
 */
public final class BankLoginData {
    public final String institutionId;
    public final String loginId;
    public final String code;
    public final String state;
    public final String connectionId;
    public final Boolean sync;
    public final Map fields;

    public BankLoginData(String institutionId, String loginId, String code, String state, String connectionId, Boolean sync, Map fields) {
        this.institutionId = institutionId;
        this.loginId = loginId;
        this.code = code;
        this.state = state;
        this.connectionId = connectionId;
        this.sync = sync;
        this.fields = fields;
    }
}
