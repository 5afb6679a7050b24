/*
 * Gets a Typeface by reflection. c0 looks up a static Typeface method whose first parameter is an
 * array of the given element class, and makes it accessible. W wraps one family object in a
 * one-element array and invokes the stored method.
 */
package app.fonts;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Typeface factory that finds the hidden {@code Typeface.createFromFamiliesWithDefault} method
 * through reflection and invokes it.
 */
public final class ReflectiveTypefaceFactory extends b0.k_2 {
    @Override
    public final Method c0(Class elementType) throws NoSuchMethodException {
        // The array is created only to get its array Class for the parameter signature.
        Object array = Array.newInstance(elementType, 1);
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                array.getClass(), String.class, int.class, int.class);
        method.setAccessible(true);
        return method;
    }

    @Override
    public final Typeface W(Object familyArray) {
        try {
            Object arg = Array.newInstance(o, 1);
            Array.set(arg, 0, familyArray);
            // The receiver is null because the method is static. Reflection failures are rethrown
            // unchecked.
            return (Typeface) u.invoke(null /* static, no instance */, arg, "sans-serif",
                    -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
