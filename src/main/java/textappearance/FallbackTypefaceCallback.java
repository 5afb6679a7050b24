/*
 * Clears the pending flag on the target's TypefaceState when a font request ends, but only if that
 * state still matches the typeface concerned. While cancelled is true, both callbacks do nothing.
 */
package textappearance;

import android.graphics.Typeface;

import support.TypefaceCallback;
import typeface.TypefaceState;
import app.ui.MultiCallback;

public final class FallbackTypefaceCallback extends TypefaceCallback {
    public final Typeface typeface;
    public final MultiCallback target;
    public boolean cancelled;

    public FallbackTypefaceCallback(MultiCallback multiCallback, Typeface typeface) {
        this.typeface = typeface;
        this.target = multiCallback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            TypefaceState typefaceState = (TypefaceState) this.target.target;
            // A failure is compared against the typeface given at construction, while a success is
            // compared against the font actually retrieved.
            if (typefaceState.matches(this.typeface)) {
                typefaceState.setPending(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface font, boolean fontAvailable) {
        if (!this.cancelled) {
            TypefaceState typefaceState = (TypefaceState) this.target.target;
            if (typefaceState.matches(font)) {
                typefaceState.setPending(false);
            }
        }
    }

}
