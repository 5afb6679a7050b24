/*
 * Used by TextAppearance.updatePaintTypeface as the callback for an asynchronous font fetch. When
 * the font arrives, it applies the font to the stored paint and then forwards the result. A
 * failure is only forwarded, so the paint keeps the fallback typeface applied before the fetch.
 */
package textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import support.TypefaceCallback;

public final class PaintTypefaceCallback extends TypefaceCallback {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final TypefaceCallback callback;

    public PaintTypefaceCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, TypefaceCallback callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int errorCode) {
        this.callback.onFontRetrievalFailed(errorCode);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontAvailable) {
        this.textAppearance.applyToPaint(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, fontAvailable);
    }
}
