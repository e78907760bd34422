/*
 * Builds one shared EntryDetailsPresenter when the class loads. It maps three classes to their
 * encoder singletons and passes FallbackEncoder.INSTANCE and 0 alongside, with the abstract class
 * serving as holder of registry and as one of its keys.
 */
package app.ui.compat;

import java.util.HashMap;
import java.util.Map;

import messaging.EncodedEvent;
import messaging.EncodedPayload;

public abstract class ComponentRegistry {
    public static final EntryDetailsPresenter registry;

    static {
        Map entries = new HashMap();
        Map aliases = new HashMap();
        {
            // Each registered type gets its encoder and drops any alias entry.
            entries.put(ComponentRegistry.class, BudgetCategoriesTable.INSTANCE);
            aliases.remove(ComponentRegistry.class);
            entries.put(EncodedPayload.class, BudgetAccountsTable.INSTANCE);
            aliases.remove(EncodedPayload.class);
            entries.put(EncodedEvent.class, EncodedEventEncoder.INSTANCE);
            aliases.remove(EncodedEvent.class);
        }
        // Copies of both maps are passed, so the presenter does not hold the local maps.
        registry = new EntryDetailsPresenter(new HashMap(entries), new HashMap(aliases), FallbackEncoder.INSTANCE, 0);
    }
}
