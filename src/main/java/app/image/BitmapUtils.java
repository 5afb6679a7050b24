package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Base64;

/**
 * Bitmap helpers: scaling, rounding and decoding of base64 images.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bitmap scaled to fit within width x height, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        int scaledWidth = Math.max(1, Math.round(source.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
    }

    /**
     * A rounded copy of the bitmap: a circle cut from its centre when circle is true, else the
     * whole bitmap with corners rounded by an eighth of its smaller side.
     */
    public static Bitmap toRoundedBitmap(Bitmap source, boolean circle) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int width = circle ? size : source.getWidth();
        int height = circle ? size : source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (circle) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float radius = circle ? size / 2f : size / 8f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return output;
    }

    /** The image that the base64 text encodes, or null for no text. */
    public static Bitmap decodeBase64(String base64) {
        if (base64 == null) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
