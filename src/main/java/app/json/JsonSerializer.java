/*
 * Builds the Gson used for REST payloads. Field names come from @JsonFieldName when present. Enums
 * whose constants carry that annotation map to and from those names. The Extra hierarchy has its
 * own deserializer, and dates use one fixed pattern. Callers can extend newBuilder before
 * creating; the constructor uses it unchanged.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import json.JsonFieldName;

/**
 * The app's JSON mapping for the REST payloads: field and enum names come from @JsonFieldName.
 */
public final class JsonSerializer {
    /**
     * Millisecond precision with a numeric zone offset such as +0100.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public final Gson gson;

    public JsonSerializer() {
        this.gson = newBuilder().create();
    }

    /**
     * A builder that reads @JsonFieldName on fields and enum constants; callers may add to it.
     */
    public static GsonBuilder newBuilder() {
        return new GsonBuilder()
                .setFieldNamingStrategy(field -> {
                    JsonFieldName name = field.getAnnotation(JsonFieldName.class);
                    return name != null ? name.value() : field.getName();
                })
                .registerTypeAdapterFactory(ENUMS)
                .registerTypeHierarchyAdapter(com.telbelia.api.rest.model.Extra.class, new serialization.ExtraDeserializer())
                .setDateFormat(DATE_FORMAT);
    }

    public static final TypeAdapterFactory ENUMS = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            // Returning null for non-enum types and for Enum itself tells Gson to try its other
            // factories.
            if (!Enum.class.isAssignableFrom(raw) || raw == Enum.class) {
                return null;
            }
            // A constant with its own body is an anonymous subclass; its superclass is the enum
            // that declares the constants.
            if (!raw.isEnum()) {
                raw = raw.getSuperclass();
            }
            final Map<String, Object> byName = new HashMap<>();
            final Map<Object, String> toName = new HashMap<>();
            boolean annotated = false;
            for (Field field : raw.getDeclaredFields()) {
                if (!field.isEnumConstant()) {
                    continue;
                }
                Object constant;
                try {
                    field.setAccessible(true);
                    constant = field.get(null);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                String name = ((Enum<?>) constant).name();
                JsonFieldName fieldName = field.getAnnotation(JsonFieldName.class);
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                // @JsonFieldName wins over @SerializedName, and a constant with neither keeps its
                // Java name. If two constants share a name, the later one overwrites the earlier
                // in byName.
                if (fieldName != null) {
                    name = fieldName.value();
                    annotated = true;
                } else if (serializedName != null) {
                    name = serializedName.value();
                }
                byName.put(name, constant);
                toName.put(constant, name);
            }
            // Enums with no @JsonFieldName constant, even ones using @SerializedName only, fall
            // back to Gson's default enum adapter.
            if (!annotated) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // A null value is written as JSON null.
                    out.value(value == null ? null : toName.get(value));
                }

                @SuppressWarnings("unchecked")
                @Override
                public T read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // A string that matches no constant name reads as null instead of throwing.
                    return (T) byName.get(in.nextString());
                }
            };
        }
    };
}
