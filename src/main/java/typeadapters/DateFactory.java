/*
 * Forwards each request to a Gson factory built once for two classes. It answers with the adapter
 * only when the requested raw type is exactly Calendar or GregorianCalendar.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Serves the calendar adapter for Calendar and GregorianCalendar. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DateFactory implements TypeAdapterFactory {
    public final int kind;
    private final TypeAdapterFactory factory;

    public DateFactory(TypeAdapter adapter, int kind) {
        this.kind = kind;
        this.factory = TypeAdapters.newFactoryForMultipleTypes(Calendar.class, GregorianCalendar.class, adapter);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Returns null for any other type, including subclasses of GregorianCalendar, so Gson
        // moves on to its next factory.
        return factory.create(gson, typeToken);
    }
}
