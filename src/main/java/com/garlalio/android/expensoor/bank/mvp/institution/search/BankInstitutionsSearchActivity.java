/*
 * Pages through a country's banks with the l_2 presenter, whose use case executes each request
 * with a LoginCallback holding the query and the presenter. search resets paging and asks for the
 * first page. loadMore is triggered near the end of the list and asks for the next page index.
 * Both go through request, which builds a RepeatsTable of page, size, country code, query and
 * refresh flag. onCountrySelected changes the country and reruns the query, and picked banks
 * arrive in deliver.
 */
package com.garlalio.android.expensoor.bank.mvp.institution.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity;
import com.garlalio.android.expensoor.databinding.ActivityBankInstitutionsSearchBinding;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankInstitutionCountry;
import com.telbelia.api.rest.model.User;

import java.util.ArrayList;
import java.util.List;

import adapter.delegates.DelegateAdapter;
import androidx.room.l_2;
import app.bank.login.LoginCallback;
import app.billing2.PlanTier;
import app.main.BaseToolbarActivity;
import app.model.BankCountriesModel;
import app.ui.MultiTypeHolder;
import app.wrap.FlowFactory;
import bank.InstitutionsUseCase;
import bank.search.listeners.BankSearchClickListener;
import bank.sync.ChainMapper;
import bank.sync.CountryResolver;
import bank.sync.RepeatsTable;
import bank.sync.RequestMapper;
import bank.ui.BankListDelegate;
import bankcountry.BankCountrySelectListener;
import cloudbridge.CloudBridgeUtils;
import network.NetworkUtils;
import search.InstitutionSearchListener;

/**
 * Searches the banks of a country, page by page. Picking a bank connects it when the plan allows
 * bank connections (or the bank is a partner's); otherwise the purchase opens.
 */
public final class BankInstitutionsSearchActivity extends BaseToolbarActivity implements BankCountrySelectListener, InstitutionSearchListener {
    /**
     * Number of banks asked for in each request.
     */
    public static final int PAGE_SIZE = 50;

    public ActivityBankInstitutionsSearchBinding binding;
    /** The search presenter: c the country, d this screen, e the search request, b the cached-answers flag. */
    public l_2 presenter;
    public l_2 searchState;
    public SearchView searchView;
    /**
     * Set while a next-page request runs, so scrolling cannot start another; search and each
     * arriving page clear it.
     */
    public boolean loadingMore;
    public List<BankInstitutionCountry> countries = new ArrayList<>();
    public DelegateAdapter adapter;
    /**
     * Never null, because search maps a null text to empty.
     */
    public String query = "";
    /**
     * Pages shown so far, which is also the index of the next page to ask for; 0 makes the next
     * result replace the list. After the first page it is 1, so loadMore requests page 1.
     */
    public int loadedPages;
    /**
     * Total matches reported with a page, or that page's size when no count comes.
     */
    public int total;

    public static Intent createIntent(Context context, BankCountriesModel countriesModel, Bundle extras) {
        Intent intent = new Intent(context, BankInstitutionsSearchActivity.class);
        intent.putExtra("bank_countries_model_tag", countriesModel);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBankInstitutionsSearchBinding.inflate(getLayoutInflater(), (ViewGroup) mainContent, true);
        toolbar.setTitle(R.string.bank_institutions_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new BankSearchClickListener(this, 0));
        BankCountriesModel model = (BankCountriesModel) getIntent().getSerializableExtra("bank_countries_model_tag");
        BankInstitutionCountry country = null;
        if (model != null) {
            countries = new ArrayList<>(model.countries());
            country = model.userCountry();
        }
        // Without a user country from the model, CountryResolver picks one from the list.
        if (country == null) {
            country = CountryResolver.findCountry(null, countries);
        }
        FlowFactory flowFactory = ((App) getApplicationContext()).appComponent.apiProvider.get();
        // The presenter's use case is a ChainMapper over two RequestMappers sharing one
        // FlowFactory; onDestroy disposes it.
        presenter = new l_2((InstitutionsUseCase) new ChainMapper(1, new RequestMapper(flowFactory, 5), new RequestMapper(flowFactory, 6)));
        presenter.c = country;
        presenter.d = this;
        searchState = presenter;
        MultiTypeHolder delegates = new MultiTypeHolder(11);
        // A single delegate type is registered, with this screen as its listener.
        BankListDelegate institutions = new BankListDelegate(1);
        institutions.listener = this;
        delegates.addDelegate(institutions);
        adapter = new DelegateAdapter(new ArrayList(), delegates);
        RecyclerView list = binding.lInstitutions.rvInstitutions;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls count, and a page is asked for once the last visible row
                // is within 5 of the end: with 50 items, position 45 triggers loadMore and
                // position 44 does not.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 5) {
                    loadMore();
                }
            }
        });
        binding.lInstitutions.lInstitutionsCountry.bCountry.setOnClickListener(new BankSearchClickListener(this, 1));
        binding.lInstitutions.lInstitutionsCountry.bCountry.setText(country.getName());
        binding.lSwipeRefresh.setOnRefreshListener(() -> {
            // Pull to refresh sets b, so the repeated search passes false as the RepeatsTable's
            // last argument; showInstitutions clears b when the page arrives.
            presenter.b = true;
            search(query);
        });
        // The first page is requested at once with an empty query.
        search("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.getItem(0);
        searchView = (SearchView) item.getActionView();
        // Submitting and every text change both restart from the first page with the new text.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                search(text);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                search(text);
                return true;
            }
        });
        // The focus extra opens the search field at once instead of as an icon.
        if (getIntent().getBooleanExtra("focus_search_tag", false)) {
            item.expandActionView();
            searchView.setIconified(false);
        }
        return true;
    }

    /** Loads the first page of the country's banks matching the text. */
    public void search(String text) {
        query = text == null ? "" : text;
        // Paging restarts: the next page to arrive is treated as the first and replaces the list.
        loadedPages = 0;
        loadingMore = false;
        // A null page marks a first-page request.
        request(null);
    }

    public void loadMore() {
        // There is no second next-page request while one runs, and none once the list holds total
        // items; for example, with total 120, 100 items load more and 120 items stop.
        if (loadingMore || adapter.getItemCount() >= total) {
            return;
        }
        loadingMore = true;
        request(loadedPages);
    }

    void request(Integer page) {
        BankInstitutionCountry country = (BankInstitutionCountry) presenter.c;
        // Without a country nothing is requested and the loader is not shown.
        if (country == null) {
            return;
        }
        // The full-screen loader shows only for a first page; a next page keeps the list visible.
        updateLoadingState(false, page != null);
        ((InstitutionsUseCase) presenter.e).execute(new LoginCallback(query, 1, presenter),
                new RepeatsTable(page, PAGE_SIZE, country.getCode(), query, !presenter.b));
    }

    /** A page of results: the first replaces the list, later ones are added to it. */
    public void showInstitutions(Integer count, List institutions) {
        // When no count comes, the page size becomes the total, so with 37 banks loadMore stops at
        // 37.
        total = count == null ? institutions.size() : count;
        if (loadedPages == 0) {
            adapter.replaceItems(institutions);
        } else {
            // Later pages are appended and only the inserted range is notified.
            int start = adapter.items.size();
            adapter.items.addAll(institutions);
            adapter.notifyItemRangeInserted(start, institutions.size());
        }
        loadedPages++;
        loadingMore = false;
        presenter.b = false;
    }

    public void updateEmptyState(String searchText, boolean empty) {
        // The no-data layout shows only when the answer was empty and the list holds no items;
        // otherwise the content stays.
        boolean none = empty && adapter.getItemCount() == 0;
        binding.lNoData.getRoot().setVisibility(none ? View.VISIBLE : View.GONE);
        binding.lNoData.tvNoDataQuery.setText(searchText);
        binding.lContent.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    /** loaded hides the loader; a next page keeps the list and refresh state as they are. */
    public void updateLoadingState(boolean loaded, boolean nextPage) {
        // The loader stays hidden for a next page and is hidden once loading ends.
        binding.pbLoader.setVisibility(loaded || nextPage ? View.GONE : View.VISIBLE);
        if (loaded) {
            binding.lSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onCountrySelected(BankInstitutionCountry country) {
        // A new country reruns the current query from the first page.
        presenter.c = country;
        binding.lInstitutions.lInstitutionsCountry.bCountry.setText(country.getName());
        search(query);
    }

    /** A bank was picked: it is connected only when the user's plan allows bank connections. */
    @Override
    public void deliver(Object value) {
        // With this extra set, picking a bank does nothing.
        if (getIntent().getBooleanExtra("disable_interaction_tag", false)) {
            return;
        }
        BankInstitutionModel institution = (BankInstitutionModel) value;
        User user = sessionManager.currentUser.user;
        // A missing user, missing limits or a missing bank flag count as not allowed.
        boolean allowed = user != null && user.getLimits() != null && Boolean.TRUE.equals(user.getLimits().getBank());
        // Premium banks connect whatever the plan; otherwise the purchase screen opens when
        // billing is available, and the pricing web page opens if not.
        if (allowed || institution.isPremium()) {
            startActivityForResult(CloudBridgeUtils.createBankIntent(this, institution), 100);
        } else if (NetworkUtils.isBillingAvailable(this)) {
            startActivity(PurchaseTelbeliaActivity.createIntent(this, PlanTier.MEDICI));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/pricing/")));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished connection flow is passed up to this screen's caller together with its data.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ChainMapper) presenter.e).dispose();
        presenter.d = null;
    }
}
