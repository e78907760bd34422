package serialization;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import json.JsonFieldName;

/**
 * In the REST payload classes only the fields named with @JsonFieldName are payload; any other
 * field they hold is left out of the JSON both ways.
 */
public final class FieldExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        return field.getDeclaringClass().getName().startsWith("com.telbelia.api.rest.model.")
                && field.getAnnotation(JsonFieldName.class) == null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
