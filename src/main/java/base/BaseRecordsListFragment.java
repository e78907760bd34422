package base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.cache.WidgetRegistry;
import app.dialogs.EntryFormState;
import app.listeners.SessionManager;
import app.main.ContentViewHost;
import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import ui.TimespanModel;

/**
 * Base of a fragment that lists records under the host's toolbar. The subclass fills the services
 * when it creates its view (and sets injected); the toolbar is set up each time the fragment
 * resumes.
 */
public abstract class BaseRecordsListFragment extends Fragment {
    public ContentViewHost host;
    public TimespanModel timespan;
    public DateFormats dateFormats;
    public WidgetRegistry widgetRegistry;
    public MoneyFormatter moneyFormatter;
    public DecimalFormatter decimalFormatter;
    public SessionManager sessionManager;
    public final EntryFormState entryFormState = new EntryFormState();
    public boolean injected;
    public HarmonicaView harmonica;

    public abstract void initToolbar();

    /** Shows the form's entry type on the bottom toolbar of an entry's "other" section. */
    public final void setupToolbar(HarmonicaViewItem item, HarmonicaGroupView actions, BottomToolbar toolbar) {
        toolbar.setEntryType(entryFormState.entryType);
        toolbar.refresh();
        toolbar.bindButtons();
        item.setExpandOnGroupViewTap(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must place views around its toolbar.
        host = (ContentViewHost) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        initToolbar();
    }
}
