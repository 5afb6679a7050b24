/*
 * Static wrappers around platform text layout, drawable, media description and strict mode builder
 * calls; each forwards its arguments unchanged except where a fixed value is passed.
 */
package android.support.v4.media;

import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class l_2 {
    /**
     * The range always starts at index 0 and end is exclusive, so passing text.length() lays out
     * the whole text.
     */
    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence text, int end, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    public static void setLayerGravity(LayerDrawable drawable) {
        // Always targets layer index 1 with the fixed gravity value 17, never the layer at index
        // 0.
        drawable.setLayerGravity(1, 17);
    }

    public static void setLayerSize(LayerDrawable drawable, int width, int height) {
        // Also fixed to layer index 1; width and height pass through as given.
        drawable.setLayerSize(1, width, height);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void detectResourceMismatches(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    /**
     * add comes before multiplier, matching the platform method's order.
     */
    public static void setLineSpacing(StaticLayout.Builder builder, float add, float multiplier) {
        builder.setLineSpacing(add, multiplier);
    }

    /**
     * Passed through unchanged with no range check of its own.
     */
    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt where) {
        builder.setEllipsize(where);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }
}
