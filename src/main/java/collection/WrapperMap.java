package collection;

import androidx.collection.SimpleArrayMap;

/**
 * Array map from a support menu item to the wrapper built for it.
 */
public class WrapperMap extends SimpleArrayMap<Object, Object> {
    public WrapperMap(int capacity) {
        super(capacity);
    }
}
