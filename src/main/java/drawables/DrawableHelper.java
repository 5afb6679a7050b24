package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers of the v1 list rows.
 */
public final class DrawableHelper {

    private DrawableHelper() {
    }

    /**
     * Tints drawable with the colour resource colorRes (e.g. the one the theme's myColorIcons2
     * attribute names). Pass a mutate()d drawable so other users of the resource keep their colour.
     */
    public static void tintDrawable(int colorRes, Context context, Drawable drawable) {
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
    }
}
