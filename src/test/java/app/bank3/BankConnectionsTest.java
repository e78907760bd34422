/*
 * Robolectric tests that drive the bank connection screens against a local StubServer, started
 * once for the class and shared by every test. All but one test sign up a fresh user on a device
 * made to look online, seed the server through OkHttp calls carrying that user's bearer token,
 * then build activities with Robolectric and poll with TestRun.await until background work lands.
 * Results are read from the UI (recycler rows, started intents, finishing screens) and back from
 * the server over HTTP. Queued started intents are drained before a tap so the next intent looked
 * at belongs to that tap.
 */
package app.bank3;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankLoginSuccessActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankProvider;
import com.telbelia.api.rest.model.LoginFormField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Collections;

import adapter.delegates.DelegateAdapter;
import app.bank.login.BankLoginFormView;
import app.bank4.BankInstitutionsFragment;
import app.ui.widget.EditTextDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/** Job 15: the bank connections screen lists the user's connections, edits one (name, switches, refresh) and refreshes one without a new login; the app's own login form updates a connection's credentials; a free user picking a bank to add is sent to the plans, and the full list searches the banks; the login's last step keeps the connection; the disconnect screen deletes a connection on the server, with its accounts when asked. */
@RunWith(RobolectricTestRunner.class)
public class BankConnectionsTest {
    /**
     * The requests below hardcode this port; the free-user test stops the server midway and
     * restarts it on the same port, which later tests and the class-level stop rely on.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Signs up on a device that is online (Robolectric's network has no capabilities of its own). */
    private static void signUpOnline(String email) throws InterruptedException {
        // Only NET_CAPABILITY_INTERNET is added, attached to whatever network the shadow reports
        // as active, and this happens before TestRun.signUp so the sign-up already sees it.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        TestRun.signUp(email);
    }

    /** Makes a connection on the server as the web app would, for the signed-up user. */
    private static Request.Builder serverConnection(String id) throws Exception {
        return serverConnection(id, "");
    }

    /** The same, with more fields (each ",\"name\":value"). */
    private static Request.Builder serverConnection(String id, String more) throws Exception {
        // Reads the access token the sign-up stored, so this works only after signUpOnline has run
        // for the current user.
        String token = ((App) RuntimeEnvironment.getApplication()).sessionStore.token.getAccess_token();
        // The builder keeps the Authorization header and is returned for later authorized calls;
        // each caller sets url and method again because the builder still holds the last ones.
        Request.Builder request = new Request.Builder().header("Authorization", "Bearer " + token);
        // Extra fields are spliced in just before the closing brace, so each must start with a
        // comma; keys they repeat, as the form test does with provider, institution and status,
        // appear twice in the object.
        String json = "{\"id\":\"" + id + "\",\"name\":\"Alpine Bank\",\"institution\":\"at-2\",\"provider\":\"saltedge\",\"status\":\"connected\","
                + "\"accounts\":[],\"can_refresh\":true,\"auto_refresh\":true" + more + "}";
        Request post = request.url("http://localhost:8765/bank/connections").post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            assertEquals(201, response.code());
        }
        return request;
    }

    @Test
    public void listsTheServersConnection() throws Exception {
        signUpOnline("bank@example.com");
        Request.Builder server = serverConnection("c1");

        // The open_bank_connections extra is what the test relies on to reach the connections
        // fragment; that swap is asynchronous, hence the await.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_bank_connections", true);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(() -> shell.getMainFragment() instanceof BankConnectionsFragment);
        RecyclerView list = ((BankConnectionsFragment) shell.getMainFragment()).binding.connectionsList;
        // One row is expected because this new user has only c1 on the server; rows appear after
        // the list loads, so the count is polled.
        await(() -> list.getChildCount() == 1);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text containing the query, ignoring case, so the row must
        // hold exactly one such view.
        list.getChildAt(0).findViewsWithText(found, "Alpine Bank", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        // the row's edit screen renames the connection and saves a switch; a blank name is not saved; refresh asks the server
        while (shadowOf(shell).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        // With the queue drained, the intent TestRun.next returns is the one this tap started;
        // Robolectric only records it, so the edit screen is built from it by hand.
        list.getChildAt(0).findViewById(R.id.bEdit).performClick();
        BankConnectionEditActivity edit = Robolectric.buildActivity(BankConnectionEditActivity.class,
                TestRun.next(shell, BankConnectionEditActivity.class)).setup().get();
        edit.binding.lTitle.performClick();
        // Idling the main looper runs the dialog fragment's transaction, so the lookup by tag
        // finds it with its dialog created.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rename = (AlertDialog) ((EditTextDialog) edit.getSupportFragmentManager().findFragmentByTag("edit_text_dialog_tag")).getDialog();
        ((EditText) rename.findViewById(R.id.etField)).setText("Home Bank");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.binding.swSettingsTransferDetection.setChecked(true);
        shadowOf(edit).clickMenuItem(R.id.action_confirm);
        // The save runs in the background, so the server copy is polled until the new name shows;
        // the switch is checked only after that, as transfers true.
        await(() -> get(server, "/bank/connections/c1").contains("\"name\":\"Home Bank\""));
        assertTrue(get(server, "/bank/connections/c1").contains("\"transfers\":true"));
        // A whitespace-only name goes straight to the dialog callback; the confirm after it must
        // leave the stored name unchanged, which is checked only after the refresh wait so a save
        // started here has had time to reach the server.
        edit.onTextEntered("  ");
        shadowOf(edit).clickMenuItem(R.id.action_confirm);
        edit.binding.bUpdate.performClick();
        // The seeded c1 had no refreshed key, so its appearance shows the refresh reached the
        // server.
        await(() -> get(server, "/bank/connections/c1").contains("\"refreshed\""));
        assertTrue(get(server, "/bank/connections/c1").contains("\"name\":\"Home Bank\""));
    }

    /**
     * Reuses the authorized builder for a GET and returns the raw body; an IOException is rethrown
     * unchecked so call sites, including await lambdas, need no checked-exception handling.
     */
    private static String get(Request.Builder server, String path) {
        try (Response response = new OkHttpClient().newCall(server.url("http://localhost:8765" + path).get().build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void freeUserPickingABankIsSentToThePlans() throws Exception {
        signUpOnline("free@example.com");
        BankInstitutionsActivity screen = Robolectric.buildActivity(BankInstitutionsActivity.class,
                BankInstitutionsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The first fragment of the screen is taken as BankInstitutionsFragment; its grid fills
        // asynchronously, hence the await.
        RecyclerView grid = ((BankInstitutionsFragment) screen.getSupportFragmentManager().getFragments().get(0)).binding.institutions;
        await(() -> grid.getChildCount() > 0);
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before the tap (the sign-up's restart)
        }
        // For a free user the first tile is expected to open a browser intent rather than a bank
        // login.
        grid.getChildAt(0).performClick();
        // A one-element array lets the lambda keep the intent it finds; once set, the left side
        // short-circuits so later polls stop pulling intents off the queue.
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("https://app.example/pricing/", started[0].getDataString());

        // "Show full list" lists the country's banks and filters them by the searched text
        ((BankInstitutionsFragment) screen.getSupportFragmentManager().getFragments().get(0)).binding.fullListBinding.button.performClick();
        // The full-list button's intent becomes the search screen the same way the edit screen
        // did.
        BankInstitutionsSearchActivity search = Robolectric.buildActivity(BankInstitutionsSearchActivity.class,
                TestRun.next(screen, BankInstitutionsSearchActivity.class)).setup().get();
        // Two rows are expected before any query; searching online then leaves one item ending in
        // Online Bank, so the filter ignores case.
        await(() -> search.binding.lInstitutions.rvInstitutions.getChildCount() == 2);
        search.search("online");
        await(() -> search.adapter.items.size() == 1);
        assertTrue(((BankInstitutionModel) search.adapter.items.get(0)).getName().endsWith("Online Bank"));

        // a search that fails (no server) hides the loader again instead of spinning on
        StubServer.stop();
        // With the server stopped the search has nothing to reach; the restart in finally runs
        // even if the await fails, keeping the server up for later tests.
        try {
            search.search("alpine");
            await(() -> search.binding.pbLoader.getVisibility() == View.GONE);
        } finally {
            StubServer.start(8765);
        }
    }

    @Test
    public void disconnectScreenDeletesTheConnection() throws Exception {
        signUpOnline("disconnect@example.com");
        Request.Builder server = serverConnection("c2");
        // A local BankConnection mirrors the seeded c2 so the screen can take it as an extra; the
        // account names are empty because c2 was seeded with no accounts.
        BankConnection connection = new BankConnection();
        connection.setId("c2");
        connection.setName("Alpine Bank");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteBankConnectionActivity.class)
                .putExtra("connection_extra", connection).putStringArrayListExtra("account_names_extra", new ArrayList<>());
        DeleteBankConnectionActivity screen = Robolectric.buildActivity(DeleteBankConnectionActivity.class, intent).setup().get();

        // delete is called directly with the chosen option as its displayed string; the keep-data
        // option is expected to remove the connection alone.
        screen.delete(connection, screen.getString(R.string.bank_connection_disconnect_keep_data));
        await(screen::isFinishing);
        // Searching for the quoted id stops an id such as c25 from matching.
        try (Response list = new OkHttpClient().newCall(server.url("http://localhost:8765/bank/connections").get().build()).execute()) {
            assertFalse(list.body().string().contains("\"c2\""));
        }

        // disconnected with its data, the connection's accounts go too
        serverConnection("c5");
        // The account's connection points at c5, so disconnecting c5 with its data is expected to
        // take the account along.
        String account = "{\"id\":\"a5\",\"name\":\"Alpine current\",\"initial_balance\":0,\"connection\":{\"id\":\"c5\",\"status\":\"connected\"}}";
        try (Response made = new OkHttpClient().newCall(server.url("http://localhost:8765/accounts")
                .post(RequestBody.create(account, MediaType.get("application/json"))).build()).execute()) {
            assertEquals(201, made.code());
        }
        // The same object, now with id c5, is handed to a second disconnect screen built from the
        // same intent.
        connection.setId("c5");
        DeleteBankConnectionActivity wipe = Robolectric.buildActivity(DeleteBankConnectionActivity.class, intent).setup().get();
        wipe.delete(connection, wipe.getString(R.string.bank_connection_disconnect_delete_data));
        await(wipe::isFinishing);
        try (Response list = new OkHttpClient().newCall(server.url("http://localhost:8765/accounts").get().build()).execute()) {
            assertFalse(list.body().string().contains("\"a5\""));
        }
    }

    @Test
    public void loginSuccessKeepsTheConnection() throws Exception {
        signUpOnline("linked@example.com");
        Request.Builder server = serverConnection("c3");
        // the aggregator's page came back with the connection it made; the last step sends the import start
        BankLoginSuccessActivity screen = Robolectric.buildActivity(BankLoginSuccessActivity.class, BankLoginSuccessActivity.createIntent(
                RuntimeEnvironment.getApplication(), "c3", "at-2", BankProvider.SALTEDGE, "Alpine Bank", "AT", true)).setup().get();
        // bCreateConnection is the last step and the screen finishes once it is done, so finishing
        // is awaited before c3 is read back.
        screen.findViewById(R.id.bCreateConnection).performClick();
        await(screen::isFinishing);
        try (Response one = new OkHttpClient().newCall(server.url("http://localhost:8765/bank/connections/c3").get().build()).execute()) {
            String body = one.body().string();
            assertTrue(body, body.contains("\"name\":\"Alpine Bank\"") && body.contains("\"status\":\"connected\""));
        }
    }

    @Test
    public void returnLinkOpensOneSuccessScreenWhenTheLoginIsRecreated() throws Exception {
        signUpOnline("return@example.com");
        // Intents queued on the application before the link are drained so TestRun.next sees the
        // success screen the link opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the link (the sign-up's restart)
        }
        // the aggregator's page came back through the app's link, which Expensoor hands to the login screen
        Intent link = new Intent(RuntimeEnvironment.getApplication(), BankLoginActivity.class)
                .setData(Uri.parse("expensoor://bank?connection_id=c7"));
        // The connection_id on the link makes the login screen start the success screen at once,
        // and TestRun.next takes that intent off the queue.
        ActivityController<BankLoginActivity> login = Robolectric.buildActivity(BankLoginActivity.class, link).setup();
        TestRun.next(login.get(), BankLoginSuccessActivity.class);
        // turning the device while the success screen is open must not open a second one
        login.recreate();
        // Idling after recreate lets the new login instance queue whatever it starts; the first
        // success intent was already taken, so any intent now would be a second one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void bankPageGetsThePickedFile() throws Exception {
        signUpOnline("upload@example.com");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), BankLoginActivity.class)
                .setData(Uri.parse("expensoor://bank?connection_id=c8"));
        BankLoginActivity screen = Robolectric.buildActivity(BankLoginActivity.class, link).setup().get();
        // the aggregator's page asks for a file; the picker's file goes back to the page
        screen.showLogo(Uri.parse("about:blank"));
        WebView page = (WebView) screen.loginView.getChildAt(0);
        // An array of arrays is the holder the chooser callback writes into, since a lambda can
        // only write through an effectively final reference.
        Uri[][] delivered = new Uri[1][];
        // Under WebChromeClient's contract, returning true means the client will call the callback
        // later.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, files -> delivered[0] = files, null));
        Intent picker;
        // Started intents are taken off the queue until the ACTION_GET_CONTENT one, which is kept
        // to answer.
        while (!Intent.ACTION_GET_CONTENT.equals((picker = shadowOf(screen).getNextStartedActivity()).getAction())) {
            // the success screen the link opened
        }
        Uri statement = Uri.parse("content://downloads/statement.pdf");
        // Answering the picker with a content URI must hand that exact URI, alone, to the page's
        // callback.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(statement));
        assertArrayEquals(new Uri[]{statement}, delivered[0]);
    }

    @Test
    public void ownLoginFormUpdatesTheCredentials() throws Exception {
        signUpOnline("form@example.com");
        // The extra fields give c6 invalid credentials and a two-field form, username then
        // password.
        Request.Builder server = serverConnection("c6", ",\"provider\":\"telbelia\",\"institution\":\"at-1\",\"status\":\"invalid_credentials\","
                + "\"form\":[{\"label\":\"Username\",\"type\":\"text\"},{\"label\":\"Password\",\"type\":\"password\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_bank_connections", true);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(() -> shell.getMainFragment() instanceof BankConnectionsFragment);
        RecyclerView list = ((BankConnectionsFragment) shell.getMainFragment()).binding.connectionsList;
        await(() -> list.getChildCount() == 1);
        while (shadowOf(shell).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        // "Update credentials" opens the app's own form; its username and password go to the connection
        list.getChildAt(0).findViewById(R.id.bUpdate).performClick();
        Intent login = TestRun.next(shell, BankLoginActivity.class);
        BankLoginActivity screen = Robolectric.buildActivity(BankLoginActivity.class, login).setup().get();
        // The login area's first child is the generated form; its holder's children follow the
        // field order, so index 0 is Username and 1 is Password.
        BankLoginFormView form = (BankLoginFormView) screen.loginView.getChildAt(0);
        LinearLayout fields = form.findViewById(R.id.lFormHolder);
        ((TextInputLayout) fields.getChildAt(0)).getEditText().setText("ada");
        ((TextInputLayout) fields.getChildAt(1)).getEditText().setText("analytical1");
        // After connect the screen finishes, and both the server copy and the screen's own
        // connection must show connected.
        form.binding.bConnect.performClick();
        await(screen::isFinishing);
        assertTrue(get(server, "/bank/connections/c6").contains("\"status\":\"connected\""));
        assertEquals(BankConnection.Status.CONNECTED, screen.connection.getStatus());
    }

    @Test
    public void ownLoginFormIsRebuiltWhenTheDeviceTurns() throws Exception {
        // This test needs no sign-up or server: the connection with one text field is built
        // locally and passed as the intent_value_connection extra.
        LoginFormField username = new LoginFormField();
        username.setLabel("Username");
        username.setType(LoginFormField.Type.TEXT);
        BankConnection connection = new BankConnection();
        connection.setInstitution("at-1");
        connection.setProvider(BankProvider.TELBELIA);
        connection.setForm(Collections.singletonList(username));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankLoginActivity.class).putExtra("intent_value_connection", connection);
        ActivityController<BankLoginActivity> login = Robolectric.buildActivity(BankLoginActivity.class, intent).setup();
        // the recreated screen shows the form again instead of a blank login area
        login.recreate();
        // login.get() after recreate returns the new activity, whose login area must again start
        // with the form view.
        assertTrue(login.get().loginView.getChildAt(0) instanceof BankLoginFormView);
    }

    @Test
    public void refreshingAConnectedBankAsksForNoLogin() throws Exception {
        signUpOnline("refresh@example.com");
        // The seeded refreshed time is what the refreshed row's time must come after.
        serverConnection("c4", ",\"refreshed\":\"2024-05-01T10:00:00.000+0000\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_bank_connections", true);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(() -> shell.getMainFragment() instanceof BankConnectionsFragment);
        RecyclerView list = ((BankConnectionsFragment) shell.getMainFragment()).binding.connectionsList;
        await(() -> list.getChildCount() == 1);
        while (shadowOf(shell).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        // The row object is kept so a reference comparison can tell when the adapter swaps in the
        // refreshed connection.
        DelegateAdapter rows = (DelegateAdapter) list.getAdapter();
        Object before = rows.items.get(0);
        list.getChildAt(0).findViewById(R.id.bUpdate).performClick();
        // the row takes the refreshed connection; a bank login would open only if the server asked for one
        Intent[] started = new Intent[1];
        // The poll ends on a started screen or a replaced row; the next assertion requires that it
        // was the row.
        await(() -> started[0] != null || (started[0] = shadowOf(shell).getNextStartedActivity()) != null || rows.items.get(0) != before);
        assertNull(started[0]);
        assertTrue(((BankConnection) rows.items.get(0)).getRefreshed().after(((BankConnection) before).getRefreshed()));
    }
}
