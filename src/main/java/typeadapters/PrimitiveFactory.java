/*
 * Hands each request to a Gson factory that matches two classes, such as int.class and
 * Integer.class. Either class gets the same adapter, and any other type gets null.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

/** Serves one adapter for a primitive type and its boxed type. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PrimitiveFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory factory;

    public PrimitiveFactory(Class unboxed, Class boxed, TypeAdapter adapter) {
        this.factory = TypeAdapters.newFactory(unboxed, boxed, adapter);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return factory.create(gson, typeToken);
    }
}
