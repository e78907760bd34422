/*
 * Serves one of two kinds of adapters, chosen by kind on each create call. Kind 2 hands the whole
 * request to Gson's enum factory. Every other kind serves ClassAdapter, which stores a Class as
 * its name.
 */
package typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type adapter factories: kind 2 handles enums (by their serialized names), kind 6 writes classes
 * by name, so that sync targets naming their resource classes can pass through JSON.
 */
public final class FactoryBuilder implements TypeAdapterFactory {
    public final int kind;

    public FactoryBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (kind == 2) {
            // Gson's enum factory returns null for non-enum types, so Gson then tries other
            // factories.
            return TypeAdapters.ENUM_FACTORY.create(gson, type);
        }
        // Only java.lang.Class itself matches, so a null here lets Gson look further.
        if (type.getRawType() != Class.class) {
            return null;
        }
        return (TypeAdapter<T>) new ClassAdapter();
    }

    static final class ClassAdapter extends TypeAdapter<Class<?>> {
        @Override
        public void write(JsonWriter out, Class<?> value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // getName gives the binary name, such as a.B$C for a nested class, which is the
                // form Class.forName expects on read.
                out.value(value.getName());
            }
        }

        @Override
        public Class<?> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // nextString fails on a token that is neither a string nor a number, such as an
            // object.
            String name = in.nextString();
            try {
                // Class.forName loads and initializes the class through this class's loader.
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // Wrapping in an IOException with the original cause keeps the error within what
                // read declares.
                throw new IOException("Unknown class " + name, e);
            }
        }
    }
}
