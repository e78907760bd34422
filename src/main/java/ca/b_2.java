package ca;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/** Play services' object wrapper under its machine name: a binder carrying one value in process. */
public final class b_2 extends IObjectWrapper.Stub {
    private final Object value;

    public b_2(Object value) {
        this.value = value;
    }

    public static Object o(IObjectWrapper wrapper) {
        return wrapper instanceof b_2 ? ((b_2) wrapper).value : ObjectWrapper.unwrap(wrapper);
    }
}
