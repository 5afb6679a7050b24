package imaging;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/**
 * Tints of the player's icons, and the dimmed, blurred cover drawn behind the player.
 */
public final class ImageUtils {
    /** Sides of the cover are shrunk this many times and enlarged again, which blurs it. */
    private static final int BLUR_FACTOR = 16;
    /** The black laid over the blurred cover, so that the player's texts stay readable. */
    private static final int DIM_COLOR = Color.argb(140, 0, 0, 0);

    private ImageUtils() {
    }

    /** Paints drawable's opaque pixels in color. */
    public static void tintDrawable(int color, Context context, Drawable drawable) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Paints the image of view in color. */
    public static void tintImageView(Context context, ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }

    /**
     * The player's background made from a cover: blurred and dimmed, of the cover's size. Null
     * when there is no cover.
     */
    public static Bitmap createBackground(Context context, Bitmap cover) {
        if (cover == null) {
            return null;
        }
        int width = cover.getWidth();
        int height = cover.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(cover, Math.max(1, width / BLUR_FACTOR), Math.max(1, height / BLUR_FACTOR), true);
        Bitmap background = Bitmap.createScaledBitmap(small, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(background).drawColor(DIM_COLOR);
        return background;
    }
}
