package json;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/** Styled-attribute reads of the material views, handed on to Material's resources helper. */
public final class JsonFields {
    private JsonFields() {
    }

    /** The colour list at index: a colour resource (honouring its states) or a plain colour. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
