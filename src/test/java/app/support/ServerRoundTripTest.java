/*
 * Drives the app's own PasswordAuthenticator and ResourceRequest against StubServer. The test
 * signs up, revokes the token and logs in again with a one-second token lifetime. It then posts
 * and lists an entry and lets the token expire, so that the next delete must refresh the token and
 * resend.
 */
package app.support;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.App;
import com.telbelia.api.rest.model.Entry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.OAuthManager;
import app.di.AppComponent;
import app.dispatch.Dispatcher;
import app.listeners.SessionManager;
import app.pdf.PurchasePrefs;
import app.signup.AuthCallback;
import app.signup.PasswordAuthenticator;
import stubserver.StubServer;

/** The app's own auth and request code against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        // The property is cleared so that later tests in the same JVM get the default token
        // lifetime.
        System.clearProperty("stub.tokenTtl");
    }

    /** Signs up (with names) or logs in (without) through the app's password grant, until the session starts. */
    private static void authenticate(AppComponent component, String first, String last) throws Exception {
        // An array serves as a mutable flag that the callback can set while the lambda passed to
        // await reads it.
        boolean[] started = new boolean[1];
        PasswordAuthenticator auth = new PasswordAuthenticator((OAuthManager) component.oAuthManager.get(),
                (PurchasePrefs) component.purchasePrefs.get(), (SessionManager) component.eventBus.get(),
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), new AuthCallback() {
                    @Override
                    public void onStart() {
                        started[0] = true;
                    }

                    @Override
                    public void onError(int res) {
                    }
                });
        // The same credentials are used each time; first and last names are passed for sign-up,
        // and null for a login.
        auth.performPasswordLogin("grace@example.com", "cobol1959", "password", new Dispatcher(auth, 0), first, last, false, true);
        await(() -> started[0]);
    }

    @Test
    public void signUpLogInEntriesAndRefresh() throws Exception {
        AppComponent component = ((App) RuntimeEnvironment.getApplication()).appComponent;
        OAuthManager oauth = (OAuthManager) component.oAuthManager.get();
        authenticate(component, "Grace", "Hopper");
        // The session is revoked and the lifetime set to one second before logging in, so the
        // token from that login expires during the test.
        oauth.revokeToken();
        System.setProperty("stub.tokenTtl", "1");
        authenticate(component, null, null);
        String userId = oauth.token.getUser_id();

        // The 8 is passed as the ResourceRequest constructor requires.
        ResourceRequest entries = new ResourceRequest(oauth, 8);
        Map<String, String> all = new HashMap<>();
        Entry entry = new Entry();
        entry.setAmount(new BigDecimal("-12.50"));
        entry.setDate("2026-03-01");
        entry.setDesc("punch cards");
        // The server-assigned id from the post is kept for the delete later.
        String id = ((Entry) entries.postItem(entry).body).getId();
        List<Entry> listed = entries.fetchAll(all, true).items;
        assertEquals(1, listed.size());
        assertEquals("punch cards", listed.get(0).getDesc());

        // the one-second token has expired: the next call refreshes it (refresh_token grant) and is sent again
        String expired = oauth.token.getAccess_token();
        // 1.5 seconds is longer than the 1-second lifetime, so the delete starts with an expired
        // token.
        Thread.sleep(1500);
        entries.deleteItem(id);
        // A new access token with the same user id shows that the session was refreshed, not
        // replaced by another user.
        assertNotEquals(expired, oauth.token.getAccess_token());
        assertEquals(userId, oauth.token.getUser_id());
        assertTrue(entries.fetchAll(all, true).items.isEmpty());
    }
}
