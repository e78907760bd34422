package billing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls a method found by reflection; a failed call gives null. */
final class ReflectionHelper {
    private ReflectionHelper() {
    }

    static Object invoke(Class clazz, Object target, Method method, Object... args) {
        try {
            return method.invoke(target == null ? null : clazz.cast(target), args);
        } catch (IllegalAccessException | InvocationTargetException | ClassCastException e) {
            return null;
        }
    }
}
