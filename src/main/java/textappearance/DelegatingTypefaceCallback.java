/*
 * Wraps a caller's callback for the asynchronous font request made by TextAppearance.fetchFont. On
 * either outcome it sets fontLoaded first, so later getFont calls return the stored typeface and
 * skip reloading.
 */
package textappearance;

import android.graphics.Typeface;

import support.TypefaceCallback;

/**
 * Typeface callback that marks the font as loaded and delegates to another callback
 * */
public final class DelegatingTypefaceCallback extends TypefaceCallback {
    public final TextAppearance textAppearance;
    public final TypefaceCallback callback;

    public DelegatingTypefaceCallback(TextAppearance textAppearance, TypefaceCallback callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int errorCode) {
        this.textAppearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(errorCode);
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface) {
        TextAppearance appearance = this.textAppearance;
        // The retrieved font is restyled with the appearance's textStyle and stored before the
        // caller is told. The caller then receives the stored typeface with fontAvailable false.
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        this.textAppearance.fontLoaded = true;
        this.callback.onFontRetrieved(this.textAppearance.typeface, false);
    }
}
