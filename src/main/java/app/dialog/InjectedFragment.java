/*
 * Base fragment that, when attached, pulls shared formatters, preferences, registry and timespan
 * helpers out of the application's dependency component and stores them in public fields for
 * subclasses. Each field stays null until onAttach has run, so subclasses may read them only from
 * that point on.
 */
package app.dialog;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.auth.OAuthManager;
import app.cache.WidgetRegistry;
import app.di.AppComponent;
import app.listeners.SessionManager;
import app.main.ContentViewHost;
import ui.TimespanModel;
import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.pdf.PurchasePrefs;

import com.garlalio.android.expensoor.App;

public class InjectedFragment extends Fragment {
    public MoneyFormatter formatter;
    public SessionManager preferences;
    public ContentViewHost host;
    public DecimalFormatter numberFormatter;
    public DateFormats dateFormatter;
    public WidgetRegistry currencyRepository;
    public TimespanModel presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Casts the application context to App; an app whose application class is not App fails
        // here with ClassCastException.
        App app = (App) getActivity().getApplicationContext();
        AppComponent component = app.appComponent;

        OAuthManager oAuthManager = (OAuthManager) component.oAuthManagerProvider.get();
        PurchasePrefs purchasePrefs = (PurchasePrefs) component.purchasePrefsProvider.get();
        presenter = (TimespanModel) component.timespanModelProvider.get();
        dateFormatter = (DateFormats) component.dateFormatsProvider.get();
        currencyRepository = (WidgetRegistry) component.widgetRegistryProvider.get();
        formatter = (MoneyFormatter) component.moneyFormatterProvider.get();
        numberFormatter = (DecimalFormatter) component.decimalFormatterProvider.get();
        preferences = (SessionManager) component.sessionManagerProvider.get();
        // The hosting activity must implement ContentViewHost, otherwise this cast throws during
        // attach.
        host = (ContentViewHost) activity;
    }
}
