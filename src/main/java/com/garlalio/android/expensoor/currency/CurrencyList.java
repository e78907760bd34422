package com.garlalio.android.expensoor.currency;

import android.content.Context;

import com.garlalio.android.expensoor.model.CurrencyModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** All currencies of the provider by code, loaded once and on reload (current: app.cache.WidgetRegistry). */
public class CurrencyList {

    private final Context context;
    private HashMap<String, CurrencyModel> currencies = new HashMap<>();

    public CurrencyList(Context context) {
        this.context = context.getApplicationContext();
        load();
    }

    public void load() {
        HashMap<String, CurrencyModel> loaded = new HashMap<>();
        for (CurrencyModel currency : new CurrencyModel(context).find(null, null, null)) {
            if (currency.getName() != null) {
                loaded.put(currency.getCode(), currency);
            }
        }
        currencies = loaded;
    }

    /** The currency of this code; null when it is unknown. */
    public CurrencyModel getCurrency(String code) {
        return currencies.get(code);
    }

    /** The currencies sorted by name. */
    public List<CurrencyModel> getCurrencies() {
        List<CurrencyModel> list = new ArrayList<>(currencies.values());
        Collections.sort(list, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }
}
