/*
 * Backs the currency picker's RecyclerView in SelectCurrencyActivity with a flat list of header
 * rows and currency rows. filter rebuilds two position-keyed maps, rowTypes and rowItems, and
 * every adapter callback reads them: getItemCount is the size of rowTypes, the view type comes
 * from rowTypes and the bound currency comes from rowItems. Row types are 0 for the recent header,
 * 1 for the alphabetical header, 2 for a recent currency and 3 for a currency from the full list.
 * Currency rows show a name and symbol looked up by code in rateRepository, plus a formatted rate.
 */
package app.click;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.ObjectAdapter;
import app.cache.WidgetRegistry;
import app.di.AppComponent;
import app.dialog.AlertDialogBuilder;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.util.ErrorCodeMapper;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import androidx.recyclerview.widget.RecyclerView;

import ui.Amount;
import ui.CurrencyRecord;

public final class CurrencyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every currency that can appear; filter walks it in order, so its order is the order of the
     * type-3 rows.
     */
    public final ArrayList allCurrencies;

    /**
     * When true, no currency row shows the edit-rate button.
     */
    public final boolean baseLocked;

    // Row position -> row type.
    public HashMap rowTypes = new HashMap();

    public final SelectCurrencyActivity activity;

    /**
     * Rows whose code equals this currency's name hide the edit-rate button.
     */
    public final Amount selectedCurrency;

    /**
     * Shown under the recent header only when not searching; when it is empty that header is left
     * out as well.
     */
    public final ArrayList recentCurrencies;

    // Row position -> currency shown in that row; null for section headers.
    public HashMap rowItems = new HashMap();

    public final AlertDialogBuilder listener;
    /**
     * Gives each currency's display name and symbol by code, both for row text and for search
     * matching.
     */
    public final WidgetRegistry rateRepository;

    public final MoneyFormatter formatter;

    public final DecimalFormatter numberFormatter;

    public ObjectAdapter currentSelection;


    public CurrencyListAdapter(SelectCurrencyActivity activity, ArrayList allCurrencies,
                               ArrayList recentCurrencies, Amount selectedCurrency,
                               AlertDialogBuilder listener, boolean baseLocked) {
        this.activity = activity;
        this.baseLocked = baseLocked;
        AppComponent component = ((App) activity.getApplicationContext()).appComponent;

        this.formatter = component.getConverter();
        this.rateRepository = (WidgetRegistry) component.formatter.get();
        this.numberFormatter = (DecimalFormatter) component.decimalFormat.get();
        this.selectedCurrency = selectedCurrency;
        this.recentCurrencies = recentCurrencies;
        this.allCurrencies = allCurrencies;

        // Unsearched first pass, so getItemCount is valid before the RecyclerView first asks;
        // recentCurrencies and allCurrencies are already assigned because filter iterates both,
        // and this pass never calls rateRepository.
        filter("", false);
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int i) {
        // Unboxes the stored type; a position with no entry, outside 0 to getItemCount() - 1,
        // throws a NullPointerException.
        return ((Integer) this.rowTypes.get(Integer.valueOf(i))).intValue();
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so after filter runs the same id can name a different currency.
        return (long) i;
    }

    @Override
    public final int getItemCount() {
        return this.rowTypes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // The view type indexes ErrorCodeMapper.values(4) and the switch runs on that entry's
        // ordinal; header rows only get their title text.
        switch (ErrorCodeMapper.ordinal(ErrorCodeMapper.values(4)[getItemViewType(i)])) {
            case 0:
                ((CurrencySectionHolder) holder).titleView.setText(this.activity.getString(R.string.select_currency_recent));
                return;
            case 1:
                CurrencySectionHolder sectionHolder = (CurrencySectionHolder) holder;
                sectionHolder.titleView.setText(this.activity.getString(R.string.select_currency_alphabetical));
                return;
            // Recent rows and full-list rows bind the same way; only their place in the list
            // differs.
            case 2:
            case 3:
                CurrencyRowHolder rowHolder = (CurrencyRowHolder) holder;
                Amount currencyValue = (Amount) this.rowItems.get(Integer.valueOf(i));
                CurrencyRecord currencyInfo = this.rateRepository.getWidget(currencyValue.name);
                TextView nameSymbol = rowHolder.nameView;
                ImageView ibEditRate = rowHolder.editView;
                StringBuilder sb = new StringBuilder();
                sb.append(currencyInfo.name);
                sb.append(" (");
                sb.append(currencyInfo.symbol);
                sb.append(")");
                nameSymbol.setText(sb.toString());
                TextView suggestedRate = rowHolder.rateView;
                // An inverted amount gets the exchange-rate label, otherwise the suggested-rate
                // label; both take the formatted amount as their argument.
                int rateText = currencyValue.inverted ? R.string.select_currency_exchange_rate : R.string.select_currency_suggested_rate;
                BigDecimal amount = currencyValue.amount;
                this.formatter.getClass();
                suggestedRate.setText(this.activity.getString(rateText, MoneyFormatter.formatWithAdaptivePrecision(this.numberFormatter, amount)));
                // The base currency and a locked base cannot have their rate edited.
                ibEditRate.setVisibility(this.selectedCurrency.name.equals(currencyValue.name) || this.baseLocked ? 8 : View.VISIBLE);
                // Both listeners are replaced on every bind, so a recycled holder never keeps the
                // previous currency; the row listener receives the holder rather than a fixed
                // position.
                ibEditRate.setOnClickListener(new ActionClickListener(0, this, currencyValue));
                rowHolder.itemView.setOnClickListener(new ActionClickListener(1, this, holder));
                return;
            default:
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Header types inflate a layout whose root view is the title TextView; currency types
        // inflate a row layout and cache its three child views in the holder so binding skips
        // lookups.
        switch (ErrorCodeMapper.ordinal(ErrorCodeMapper.values(4)[i])) {
            case 0:
            case 1:
                CurrencySectionHolder headerHolder = new CurrencySectionHolder(LayoutInflater.from(this.activity).inflate(R.layout.currencies_list_section_header, viewGroup, false));
                headerHolder.titleView = (TextView) headerHolder.itemView;
                return headerHolder;
            case 2:
            case 3:
                CurrencyRowHolder currencyHolder = new CurrencyRowHolder(LayoutInflater.from(this.activity).inflate(R.layout.currencies_list_row, viewGroup, false));
                currencyHolder.nameView = (TextView) currencyHolder.itemView.findViewById(R.id.tvCurrNameSymbol);
                currencyHolder.rateView = (TextView) currencyHolder.itemView.findViewById(R.id.tvSuggestedRate);
                currencyHolder.editView = (ImageView) currencyHolder.itemView.findViewById(R.id.ibEditRate);
                return currencyHolder;
            default:
                // Any type other than the four that filter produces is rejected here.
                throw new RuntimeException("Invalid view type.");
        }
    }

    /**
     * Rebuilds both maps from scratch with contiguous positions, and nothing here notifies the
     * RecyclerView. Unsearched, with 2 recent and 5 total currencies: recent header at 0, recents
     * at 1 and 2, alphabetical header at 3, currencies at 4 to 8, giving 9 rows. With no recents
     * the alphabetical header lands at 0. Searching drops both headers and all recents, and lists
     * only the matches, starting at 0.
     */
    public final void filter(String lowerCase, boolean searching) {
        this.rowTypes = new HashMap();
        this.rowItems = new HashMap();
        // Starts at -1 so that the first pre-increment yields position 0.
        int position = -1;
        if (!searching) {
            if (this.recentCurrencies.size() > 0) {
                // The header takes position 0 directly, so the first recent is then
                // pre-incremented to 1.
                position = 0;
                Integer headerKey = 0;
                this.rowTypes.put(headerKey, Integer.valueOf(0));
                this.rowItems.put(headerKey, null);
            }
            Iterator it = this.recentCurrencies.iterator();
            while (it.hasNext()) {
                position++;
                Amount recent = (Amount) it.next();
                this.rowTypes.put(Integer.valueOf(position), Integer.valueOf(2));
                this.rowItems.put(Integer.valueOf(position), recent);
            }
        }
        if (!searching) {
            position++;
            this.rowTypes.put(Integer.valueOf(position), Integer.valueOf(1));
            this.rowItems.put(Integer.valueOf(position), null);
        }
        Iterator it2 = this.allCurrencies.iterator();
        while (it2.hasNext()) {
            Amount currency = (Amount) it2.next();
            // The query is matched as passed while the fields are lowercased, so only an
            // already-lowercase query matches case-insensitively; an empty query matches every
            // currency.
            boolean matches = false;
            // While searching, match the code, the name or the symbol.
            if (!searching || currency.name.toLowerCase().contains(lowerCase)) {
                matches = true;
            } else {
                String currencyCode = currency.name;
                // The lookup runs up to twice per currency, for the name and then for the symbol,
                // and only when the code did not match.
                if (this.rateRepository.getWidget(currencyCode).name.toLowerCase().contains(lowerCase) || this.rateRepository.getWidget(currencyCode).symbol.toLowerCase().contains(lowerCase)) {
                    matches = true;
                }
            }
            if (matches) {
                position++;
                this.rowTypes.put(Integer.valueOf(position), Integer.valueOf(3));
                this.rowItems.put(Integer.valueOf(position), currency);
            }
        }
    }
}
