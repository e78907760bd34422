/*
 * Joins list elements into one string with a separator, optionally mapping each element through a
 * Transform; also offers a helper that throws UnsupportedOperationException.
 */
package app.text;

import app.functions.Transform;

import java.util.List;

public abstract class CollectionJoiner {

    // bits of flags mark arguments that take their default values
    public static String joinToString(List<?> list, String separator, Transform transform, int flags) {
        // Bit 1 forces the separator ", " and bit 32 drops the transform. Flags 33 on [1, 'x',
        // null] give "1, x, null".
        if(((flags & 1) != 0)) {
            separator = ", ";
        }

        if(((flags & 32) != 0)) {
            transform = null;
        }

        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) (""));
        int count = 0;
        int size = list.size();

        for(int i = 0; i < size; ++i) {
            Object element = list.get(i);
            ++count;
            // The separator goes before every element except the first, so an empty list yields an
            // empty string.
            if(count > 1) {
                builder.append((CharSequence) (separator));
            }

            if(transform != null) {
                CharSequence text = (CharSequence) transform.invoke(((Object) (element)));
                builder.append((CharSequence) (text));
            } else if(element == null || element instanceof CharSequence) {
                builder.append((CharSequence)(element));
            } else if(((((element instanceof Character))))) {
                char character = ((Character)((Object) (element))).charValue();
                builder.append((character));
            } else {
                String text = element.toString();
                builder.append((CharSequence) (text));
            }
        }

        builder.append((CharSequence) (""));
        return builder.toString();
    }

    public static final void unsupported(String message) {
        throw (UnsupportedOperationException)(new UnsupportedOperationException(message));
    }
}
