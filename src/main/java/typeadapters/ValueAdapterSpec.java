/*
 * Wraps one of Gson's built-in adapters, picked by a fixed kind number when the object is built.
 * write and read pass straight through to it, so the chosen adapter alone decides the JSON form
 * and the handling of null.
 */
package typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** The Gson adapter for one basic type, chosen by kind. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ValueAdapterSpec extends TypeAdapter {
    public final int kind;
    public final TypeAdapter delegate;

    public ValueAdapterSpec(int kind) {
        this.kind = kind;
        // The adapter is looked up once here, so every later write and read only forwards.
        this.delegate = adapterFor(kind);
    }

    private static TypeAdapter adapterFor(int kind) {
        // Kinds 2 and 3, and any number below 0 or above 27, fall to default, so a bad kind fails
        // in the constructor rather than on first use.
        switch (kind) {
            case 0: return TypeAdapters.ATOMIC_INTEGER_ARRAY;
            case 1: return TypeAdapters.LONG;
            case 4: return TypeAdapters.CHARACTER;
            case 5: return TypeAdapters.STRING;
            case 6: return TypeAdapters.BIG_DECIMAL;
            case 7: return TypeAdapters.BIG_INTEGER;
            case 8: return TypeAdapters.LAZILY_PARSED_NUMBER;
            case 9: return TypeAdapters.STRING_BUILDER;
            // Gson's built-in CLASS adapter refuses to write or read a Class. FactoryBuilder's
            // ClassAdapter stores a class by name instead.
            case 10: return TypeAdapters.CLASS;
            case 11: return TypeAdapters.STRING_BUFFER;
            case 12: return TypeAdapters.URL;
            case 13: return TypeAdapters.URI;
            case 14: return TypeAdapters.INET_ADDRESS;
            case 15: return TypeAdapters.UUID;
            case 16: return TypeAdapters.CURRENCY;
            case 17: return TypeAdapters.CALENDAR;
            case 18: return TypeAdapters.LOCALE;
            case 19: return TypeAdapters.JSON_ELEMENT;
            case 20: return TypeAdapters.BIT_SET;
            case 21: return TypeAdapters.BOOLEAN;
            // This adapter writes a boolean as the JSON string "true" or "false" rather than as a
            // JSON literal.
            case 22: return TypeAdapters.BOOLEAN_AS_STRING;
            case 23: return TypeAdapters.BYTE;
            case 24: return TypeAdapters.SHORT;
            case 25: return TypeAdapters.INTEGER;
            case 26: return TypeAdapters.ATOMIC_INTEGER;
            case 27: return TypeAdapters.ATOMIC_BOOLEAN;
            default: throw new IllegalArgumentException("No adapter of kind " + kind);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // value must be of the type the chosen adapter handles; the delegate's own cast fails on
        // anything else.
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
