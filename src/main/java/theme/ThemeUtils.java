package theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Reads values that the current theme's attributes point at.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The resource id (drawable, style, colour ...) that the theme attribute points at. */
    public static int resolveResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /** resolveResourceId under the name the v1 list rows call. */
    public static int resolveAttr(Context context, int attr) {
        return resolveResourceId(context, attr);
    }

    /** The colour that the theme attribute holds or points at. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    /** resolveResourceId under the name the v1 media notification calls. */
    public static int resolveAttrResId(Context context, int attr) {
        return resolveResourceId(context, attr);
    }

    /** resolveResourceId under the name the placeholder images call. */
    public static int resolveAttribute(Context context, int attr) {
        return resolveResourceId(context, attr);
    }

    /** "No tracks"-like text from zeroStringId for 0 when given, else the plural form for count. */
    public static String quantityString(Context context, int count, int pluralsId, Integer zeroStringId) {
        if (count == 0 && zeroStringId != null) {
            return context.getString(zeroStringId);
        }
        return context.getResources().getQuantityString(pluralsId, count, count);
    }

    /** resolveColor under the name the settings lists and the sort dialog call. */
    public static int getThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /** resolveColor under the name the settings rows call. */
    public static int getColorFromAttr(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /** resolveResourceId under the name the sort dialog calls. */
    public static int getThemeResId(Context context, int attr) {
        return resolveResourceId(context, attr);
    }
}
