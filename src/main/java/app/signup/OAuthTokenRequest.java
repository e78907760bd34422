package app.signup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.OAuthManager;
import presenter.MediciPresenter;

/**
 * One token request (POST /oauth2/token) with its form params, run in its own scope. A failure
 * leaves its HTTP code (0 for no response), message, body and headers here for the listener.
 */
public final class OAuthTokenRequest {
    public final OAuthManager api;
    public final HashMap<String, String> params;
    public final MediciPresenter scope = new MediciPresenter();
    public AuthListener listener;
    public int code;
    public String message;
    public String body;
    public Map<String, List<String>> headers;

    public OAuthTokenRequest(OAuthManager api, HashMap params) {
        this.api = api;
        this.params = params;
    }
}
