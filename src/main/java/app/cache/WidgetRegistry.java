/*
 * Holds CurrencyRecord rows keyed by localId, loaded through queryList with all-null arguments.
 * getWidget looks a key up in that map, and getSortedWidgets returns its values as a sorted list.
 */
package app.cache;

import android.content.Context;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ui.CurrencyRecord;

/**
 * Caches CurrencyRecord rows by code. It is filled on construction and rebuilt on each load() call.
 */
public final class WidgetRegistry {
    public final Context context;
    public HashMap widgets;

    public final CurrencyRecord getWidget(String code) {
        return (CurrencyRecord) this.widgets.get(code);
    }

    public final ArrayList getSortedWidgets() {
        ArrayList list = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) widgets.entrySet()) {
            list.add(entry.getValue());
        }

        // The list is new on each call, so sorting it never reorders the map or lists returned
        // earlier.
        Collections.sort(list, new CurrencyComparator(21));

        return list;
    }

    public final void load() {
        CurrencyRecord widget = new CurrencyRecord(this.context);
        ArrayList widgets = widget.queryList(null, null, null);

        HashMap entry = new HashMap();
        for (Object o : widgets) {
            widget = (CurrencyRecord) o;
            // Only entries with both a name and a symbol are kept
            if (widget.name != null && widget.symbol != null) {
                // Rows that share a localId overwrite each other, so the last row read wins.
                entry.put(widget.localId, widget);
            }
        }

        // The field changes only once the new map is complete, so getWidget sees the old contents
        // until then.
        this.widgets = entry;
    }

    public WidgetRegistry(Context context) {
        super();
        // The application context is kept so the registry holds no reference to a short-lived
        // Activity.
        this.context = context.getApplicationContext();
        this.load();
    }
}
