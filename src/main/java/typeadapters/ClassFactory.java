/*
 * Serves one adapter through one of Gson's built-in factories, chosen once in the constructor.
 * create only forwards to that factory, so Gson's own matching rules decide which types get the
 * adapter.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

/** Serves an adapter for one class: kind 0 for that exact class, 1 for it and its subclasses. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ClassFactory implements TypeAdapterFactory {
    public final Class type;
    public final TypeAdapter adapter;
    public final int kind;
    private final TypeAdapterFactory factory;

    public ClassFactory(Class type, TypeAdapter adapter, int kind) {
        this.type = type;
        this.adapter = adapter;
        this.kind = kind;
        // Any kind other than 1 gives the exact-match factory, which returns null unless the
        // requested raw type is type itself. With kind 1 and Number, a request for Integer also
        // gets the adapter.
        this.factory = kind == 1 ? TypeAdapters.newTypeHierarchyFactory(type, adapter) : TypeAdapters.newFactory(type, adapter);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return factory.create(gson, typeToken);
    }
}
