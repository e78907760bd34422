/*
 * Keeps an ordered registry of (model class, data class, factory) entries and builds model loaders
 * from every entry that matches a lookup. activeEntries marks entries whose factory is running, so
 * a factory that calls back into the registry skips itself instead of recursing forever. All
 * public methods are synchronized on the instance, and because Java monitors are reentrant, those
 * callbacks from the same thread don't block. Any failure while building clears activeEntries
 * before rethrowing, so a failed lookup can't leave entries marked as active.
 */
package glide.registry;

import app.entry.EntryDetailsPresenter;
import java.util.ArrayList;
import java.util.HashSet;

public final class ModelLoaderRegistry {

    public static final DefaultFactory DEFAULT_FACTORY = new DefaultFactory(10);
    public static final EmptyFactory EMPTY_FACTORY = new EmptyFactory(2);
    public final ArrayList entries = new ArrayList();
    /**
     * Holds only entries whose factory is being built on the current call stack; it is empty
     * between top-level calls.
     */
    public final HashSet activeEntries = new HashSet();
    public final DefaultFactory factory;
    public final EntryDetailsPresenter glideContext;

    public ModelLoaderRegistry(EntryDetailsPresenter glideContext) {
        this.glideContext = glideContext;
        factory = DEFAULT_FACTORY;
    }

    public final synchronized void add(Class modelClass, Class dataClass, ModelLoaderFactory modelLoaderFactory) {
        Entry entry = new Entry(modelClass, dataClass, modelLoaderFactory);
        ArrayList arraylist = entries;
        // Inserting at size() appends, so entries are tried in registration order and earlier ones
        // come first in a MultiModelLoader.
        arraylist.add(arraylist.size(), entry);
    }

    public final synchronized ModelLoader build(Class modelClass, Class dataClass) {
        int i; int j; int k;
        try {
            ArrayList arraylist = new ArrayList();
            i = entries.size();
            j = 0;
            k = 0;
            for (; j < i; j++) {
                Entry entry = (Entry) entries.get(j);
                // An entry already being built means a recursive lookup; remember it was skipped.
                if (activeEntries.contains(entry)) {
                    k = 1;
                    continue;
                }
                // Matching uses isAssignableFrom, so an entry registered for Object matches a
                // request for any model class, and the same holds for the data class.
                if (!entry.modelClass.isAssignableFrom(modelClass) || !entry.dataClass.isAssignableFrom(dataClass)) {
                    continue;
                }
                activeEntries.add(entry);
                arraylist.add(entry.factory.build(this));
                activeEntries.remove(entry);
            }
            if (arraylist.size() > 1) {
                DefaultFactory mlf = factory;
                EntryDetailsPresenter context = glideContext;
                mlf.getClass();
                // Two or more matches are combined into one loader that wraps all of them in entry
                // order.
                return new MultiModelLoader(2, arraylist, context);
            }
            if (arraylist.size() == 1)
                return (ModelLoader) arraylist.get(0);
            // No loader was built, but an entry was skipped because it was already being built:
            // the empty factory is returned instead of failing the recursive lookup.
            if (k != 0)
                return EMPTY_FACTORY;
            throw new com.bumptech.glide.Registry.NoModelLoaderAvailableException(modelClass, dataClass);
        } catch (Throwable throwable) {
            activeEntries.clear();
            throw throwable;
        }
    }

    public final synchronized ArrayList getModelLoaders(Class clazz) {
        ArrayList arraylist;
        try {
            arraylist = new ArrayList();
            int i = entries.size();
            for (int j = 0; j < i; j++) {
                Entry entry = (Entry) entries.get(j);
                // Only the model class is matched here; the data class is ignored, and entries
                // already being built are left out silently, so the list may be empty.
                if (!activeEntries.contains(entry) && entry.modelClass.isAssignableFrom(clazz)) {
                    activeEntries.add(entry);
                    arraylist.add(entry.factory.build(this));
                    activeEntries.remove(entry);
                }
            }
        } catch (Throwable throwable) {
            activeEntries.clear();
            throw throwable;
        }
        return arraylist;
    }

    public final synchronized ArrayList getDataClasses(Class clazz) {
        ArrayList list = new ArrayList();
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry entry = (Entry) entries.get(i);
            // Duplicates are dropped while first-seen order is kept: entries (String to A),
            // (Object to B) and (String to A) give [A, B] for String.
            if (!list.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(clazz))
                list.add(entry.dataClass);
        }
        return list;
    }
}
