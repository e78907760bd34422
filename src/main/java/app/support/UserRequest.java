/*
 * Client for user-related endpoints, built on SyncAction directly, so it lacks BaseListRequest's
 * list fetch. The int type picks the path getEndpoint returns, and the one-argument constructor
 * chooses User with type 5, which gives /me. The two theme methods post an empty body to the user
 * path, with a template filled by the id and a theme query appended.
 */
package app.support;

import com.telbelia.api.rest.model.User;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.sync.SyncAction;
import network.NetworkUtils;

import java.io.IOException;

public final class UserRequest extends SyncAction
{
    public final int type;
    
    public UserRequest(final OAuthManager oAuthManager) {
        this(User.class, oAuthManager, 5);
    }
    
    public UserRequest(final Class clazz, final OAuthManager oAuthManager, final int type) {
        super(clazz, oAuthManager);
        this.type = type;
    }
    
    public BodyResponse getUserThemeImage(String s, final String str) throws IOException {
        return this.postWithBody("", NetworkUtils.buildUrl(SyncAction.USER_PATH) + SyncAction.USER_THEME_IMAGE_TEMPLATE_PATH.replace("{id}", s) + "?theme=" + str);
    }
    
    public BodyResponse getUserThemeIcon(String s, final String str) throws IOException {
        // Builds the same shape of URL as getUserThemeImage but from
        // USER_THEME_ICON_TEMPLATE_PATH, reusing s to hold the result.
        s = NetworkUtils.buildUrl(SyncAction.USER_PATH) + SyncAction.USER_THEME_ICON_TEMPLATE_PATH.replace("{id}", s);
        return this.postWithBody("", s + "?theme=" + str);
    }
    
    @Override
    public final String getEndpoint() {
        // Types 0 and 1 share /bank/connections, and 2 to 6 each have their own path; any other
        // value, such as 7 or -1, goes to /planning.
        switch (this.type) {
            default: {
                return NetworkUtils.buildUrl("/planning");
            }
            case 6: {
                return NetworkUtils.buildUrl("/oauth2/login/mobile");
            }
            case 5: {
                return NetworkUtils.buildUrl("/me");
            }
            case 4: {
                return NetworkUtils.buildUrl("/me/push");
            }
            case 3: {
                return NetworkUtils.buildUrl("/log");
            }
            case 2: {
                return NetworkUtils.buildUrl("/bank/institutions/count");
            }
            case 1: {
                return NetworkUtils.buildUrl("/bank/connections");
            }
            case 0: {
                return NetworkUtils.buildUrl("/bank/connections");
            }
        }
    }
}
