/*
 * Robolectric tests that seed StubServer over HTTP, then start MainActivity and wait until the
 * screens show the seeded data. The helpers build the requests and checks used here and by other
 * test classes. call sends a request with the app's own access token. signUpWithEntries builds a
 * fixture of one account and two entries in adjacent months, and entry adds a current-month entry.
 * shows searches a view tree for an exact text. The tests cover the drawer's account switches and
 * month pager, folding category headers, searching by currency code, and the expense and income
 * graphs.
 */
package app.entries2;

import static com.garlalio.android.expensoor.TestRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.TestRun;
import com.garlalio.android.expensoor.activities.MainActivity;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import app.accountsdrawer.AccountViewHolder;
import app.accountsdrawer.FilterPagerFragment;
import app.accountsdrawer.TimeSpanFilterFragment;
import app.accountsdrawer.TimespanPagerAdapter;
import app.accountsdrawer.AccountsDrawerFragment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import screens.FilterState;
import stubserver.StubServer;

/** Jobs 6 and 7: entries made on the server are listed for the chosen month and drawn in the expense graphs. */
@RunWith(RobolectricTestRunner.class)
public class EntriesBrowseTest {
    @BeforeClass
    public static void startServer() {
        // The port must match the localhost:8765 URL in call; other test classes reuse call, so
        // they start StubServer on the same port.
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Calls the server replacement with the app's session token, as another client of the account would. */
    public static String call(String path, String json) throws Exception {
        // The token comes from the app's session store, so call can only run after TestRun.signUp
        // has given the app a session.
        String token = ((App) RuntimeEnvironment.getApplication()).sessionStore.token.getAccess_token();
        Request.Builder request = new Request.Builder().url("http://localhost:8765" + path).header("Authorization", "Bearer " + token);
        // A null json makes a GET; any other value is posted as an application/json body.
        if (json != null) {
            request.post(RequestBody.create(json, MediaType.get("application/json")));
        }
        // try-with-resources closes the response once the body is read; the raw body string is
        // returned for the caller to parse.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** A signed-up user with one account, a lunch this month and the rent of the month before. */
    public static void signUpWithEntries(String email) throws Exception {
        TestRun.signUp(email);
        // The second category the server lists is the one used as food here; the category tab
        // later expects a "Food & Drinks" header.
        String food = new JSONArray(call("/categories", null)).getJSONObject(1).getString("id");
        call("/accounts", "{\"id\":\"acc1\",\"name\":\"Wallet\",\"initial_balance\":0,\"order\":0,\"status\":\"active\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        // Lunch is dated the 1st of this month. Rent is dated the 10th of the month before
        // (minusMonths(1) then plusDays(9)), so it only shows once the month pager goes back one
        // page.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        for (String[] e : new String[][]{{"Lunch", "-12.5", first.toString()}, {"Rent", "-700", first.minusMonths(1).plusDays(9).toString()}}) {
            // The JSON is built by concatenation, so descriptions must not contain quotes; the
            // negative amounts make both entries expenses.
            call("/entries", "{\"account\":\"acc1\",\"category\":\"" + food + "\",\"amount\":" + e[1] + ",\"desc\":\"" + e[0]
                    + "\",\"date\":\"" + e[2] + "\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false}}");
        }
    }

    /** Whether a view under root shows the text. */
    static boolean shows(View root, String text) {
        // The trimmed text must match exactly, so "Lunch break" would not count as "Lunch";
        // String.valueOf turns null text into "null" instead of throwing.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return true;
        }
        // Depth-first search that stops at the first child subtree showing the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Posts an entry of this month to the server replacement. */
    static void entry(String account, String category, String amount, String desc, String tags) throws Exception {
        // tags is the raw inside of a JSON array, such as "\"t1\",\"t2\"", or "" for no tags. The
        // date is the 1st of the current month, so the entry lands in the default month view.
        call("/entries", "{\"account\":\"" + account + "\",\"category\":\"" + category + "\",\"amount\":" + amount + ",\"desc\":\"" + desc
                + "\",\"tags\":[" + tags + "],\"date\":\"" + LocalDate.now().withDayOfMonth(1) + "\",\"currency\":{\"code\":\"EUR\",\"rate\":1,\"main_rate\":1,\"fixed\":false}}");
    }

    @Test
    public void listsTheEntriesOfTheMonthPickedInTheDrawer() throws Exception {
        signUpWithEntries("browse@example.com");
        // A second account, Bank, is added so that switching Wallet off leaves Bank's Fuel entry
        // visible.
        call("/accounts", "{\"id\":\"acc2\",\"name\":\"Bank\",\"initial_balance\":0,\"order\":1,\"status\":\"active\","
                + "\"currency\":{\"code\":\"EUR\",\"rate\":1,\"fixed\":false}}");
        entry("acc2", new JSONArray(call("/categories", null)).getJSONObject(1).getString("id"), "-40", "Fuel", "");
        // This first activity syncs the server data into the app; waiting for both entries means
        // both accounts are stored locally before the next screen starts.
        View synced = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        await(() -> shows(synced, "Lunch") && shows(synced, "Fuel"));
        // a main screen started with both accounts stored: its header pager loads them at once
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = shell.getWindow().getDecorView();
        await(() -> shows(content, "Lunch") && shows(content, "Fuel"));
        // Rent belongs to last month, so the current-month list must not show it.
        assertFalse(shows(content, "Rent"));

        TimeSpanFilterFragment drawer = (TimeSpanFilterFragment) shell.getSupportFragmentManager().findFragmentByTag("filtering");
        // the header pager shows all accounts; switching Wallet off and on again in the list brings all accounts back
        FilterPagerFragment pager = drawer.accountsPager;
        // The header pager starts on the page covering all accounts.
        assertEquals("All accounts", pager.pagerAdapter.getPageTitle(pager.viewPager.getCurrentItem()));
        AccountsDrawerFragment accounts = (AccountsDrawerFragment) drawer.getChildFragmentManager().findFragmentByTag("accounts_view");
        // The end drawer is opened so the accounts list lays out its rows; the await is needed
        // because RecyclerView binds view holders later.
        shell.drawerLayout.openDrawer(GravityCompat.END);
        await(() -> accounts.accountsList.findViewHolderForAdapterPosition(0) != null);
        SwitchCompat wallet = ((AccountViewHolder) accounts.accountsList.findViewHolderForAdapterPosition(0)).accountSwitch;
        // Switching Wallet off leaves only Bank's entries: Fuel stays and Lunch goes.
        wallet.performClick();
        await(() -> shows(content, "Fuel") && !shows(content, "Lunch"));
        wallet.performClick();
        // Once every account is on again, the header pager's title reads "All accounts" again.
        assertEquals("All accounts", pager.pagerAdapter.getPageTitle(pager.viewPager.getCurrentItem()));
        await(() -> shows(content, "Lunch") && shows(content, "Fuel"));

        // CURRENT_PAGE - 1 is the page of the month before, where Rent is listed and Lunch is not.
        drawer.monthsPager.viewPager.setCurrentItem(TimespanPagerAdapter.CURRENT_PAGE - 1);
        await(() -> shows(content, "Rent") && !shows(content, "Lunch"));
    }

    @Test
    public void aCategoryHeaderTapFoldsAndUnfoldsItsTagGroups() throws Exception {
        signUpWithEntries("fold@example.com");
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main fragment and its entriesBrowser are created asynchronously, so both are awaited
        // before use.
        await(() -> shell.getMainFragment() instanceof EntriesFragment && ((EntriesFragment) shell.getMainFragment()).entriesBrowser != null);
        EntriesBrowserFragment browser = ((EntriesFragment) shell.getMainFragment()).entriesBrowser;
        // Tab 1 and fragments.get(1) must refer to the same page, the list grouped by category.
        browser.tabLayout.getTabAt(1).select();
        EntriesListFragment byCategory = (EntriesListFragment) browser.sortPagerAdapter.fragments.get(1);
        await(() -> byCategory.entriesList != null && shows(byCategory.entriesList, "Food & Drinks") && shows(byCategory.entriesList, "Without tags"));
        // rows counts every row of the list, and tagGroups counts the tag groups of section 0, the
        // first category. Folding must remove exactly those group rows: with a single "Without
        // tags" group, the count drops by 1.
        int rows = byCategory.entriesList.getAdapter().getItemCount();
        int tagGroups = byCategory.entriesAdapter.getSectionCount(0);
        // the first category's header is the list's first row: a tap folds its tag groups away, a second tap brings them back
        byCategory.entriesList.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> byCategory.entriesList.getAdapter().getItemCount() == rows - tagGroups);
        byCategory.entriesList.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> byCategory.entriesList.getAdapter().getItemCount() == rows);
    }

    @Test
    public void aSearchForACurrencyCodeFindsTheEntriesInThatCurrency() throws Exception {
        signUpWithEntries("search@example.com");
        String food = new JSONArray(call("/categories", null)).getJSONObject(1).getString("id");
        // The USD entry has rate 1.08, so its code is the only text that could match the search.
        call("/entries", "{\"account\":\"acc1\",\"category\":\"" + food + "\",\"amount\":-5,\"desc\":\"Souvenir\",\"date\":\""
                + LocalDate.now().withDayOfMonth(1) + "\",\"currency\":{\"code\":\"USD\",\"rate\":1.08,\"main_rate\":1.08,\"fixed\":false}}");
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = shell.getWindow().getDecorView();
        await(() -> shows(content, "Lunch") && shows(content, "Souvenir"));
        // "usd" is in no name, description or amount: only the currency code matches
        FilterState search = new FilterState();
        // The query is lower case while the code is "USD", so the assertion also shows that
        // matching ignores case.
        search.query = "usd";
        ((EntriesFragment) shell.getMainFragment()).getController().update(search);
        await(() -> shows(content, "Souvenir") && !shows(content, "Lunch"));
    }

    @Test
    public void expenseGraphsCountTheEntriesOfTheMonth() throws Exception {
        signUpWithEntries("graphs@example.com");
        // tagged expenses and a tagged income: the graphs show a bubble a tag
        JSONArray categories = new JSONArray(call("/categories", null));
        String food = categories.getJSONObject(1).getString("id");
        // The tenth listed category serves as the salary category for the income tag.
        String salary = categories.getJSONObject(9).getString("id");
        // Work and Trip are expense tags on food, and Bonus is an income tag on salary.
        for (String[] t : new String[][]{{"t1", "Work", "expense", food}, {"t2", "Trip", "expense", food}, {"t3", "Bonus", "income", salary}}) {
            call("/tags", "{\"id\":\"" + t[0] + "\",\"name\":\"" + t[1] + "\",\"type\":\"" + t[2] + "\",\"category\":\"" + t[3] + "\"}");
        }
        // Dinner carries two tags, so a naive per-tag sum would count its 20 twice.
        entry("acc1", food, "-20", "Dinner", "\"t1\",\"t2\"");
        entry("acc1", food, "-8", "Taxi", "\"t2\"");
        entry("acc1", salary, "500", "Pay", "\"t3\"");
        // The "fragment_class" extra picks the screen MainActivity opens as its main fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_class", ExpenseGraphsFragment.class);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(() -> shell.getMainFragment() instanceof ExpenseGraphsFragment);
        ExpenseGraphsFragment graphs = (ExpenseGraphsFragment) shell.getMainFragment();
        // The donut chart is checked only after entries are counted and slices exist, since both
        // are filled in asynchronously.
        await(() -> graphs.entryCount > 0 && !graphs.donutChart.slices.isEmpty());
        assertEquals(View.VISIBLE, graphs.donutChart.getVisibility());
        await(() -> graphs.removedRows != null && graphs.bubbleChart.getVisibility() == View.VISIBLE);
        // The test expects two removed rows for the expense graphs and, below, one for the income
        // graphs.
        assertEquals(2, graphs.removedRows.size());
        // the text under the bubbles sums the tagged expenses, each entry once: 20 + 8
        assertTrue(String.valueOf(graphs.bubbleRightText.getText()).split("\n")[0].contains("28"));

        // The same intent is reused with its extra overwritten, so the income screen reads the
        // same synced data.
        MainActivity incomes = Robolectric.buildActivity(MainActivity.class, intent.putExtra("fragment_class", IncomeGraphsFragment.class)).setup().get();
        await(() -> incomes.getMainFragment() instanceof IncomeGraphsFragment);
        IncomeGraphsFragment incomeGraphs = (IncomeGraphsFragment) incomes.getMainFragment();
        await(() -> incomeGraphs.removedRows != null && incomeGraphs.bubbleChart.getVisibility() == View.VISIBLE);
        assertEquals(1, incomeGraphs.removedRows.size());
        // The first line of the income text must contain the 500 of Pay, the only tagged income.
        assertTrue(String.valueOf(incomeGraphs.bubbleRightText.getText()).split("\n")[0].contains("500"));
    }
}
