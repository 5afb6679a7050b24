/*
 * Reads text styling from a style resource once and applies it to TextPaint objects. The typeface
 * can be resolved in two ways. getFont loads the font resource synchronously, then resolveTypeface
 * falls back to the family name or a generic family. fetchFont instead delivers the font through
 * callbacks when it is not immediately available. fontLoaded marks the typeface as final for
 * getFont. updateDrawState sets the typeface, color and shadow, and applyToPaint adds fake bold,
 * skew, size and spacing.
 */
package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import resources.FontLoader;
import app.styleables.StyleableIds;
import support.ThrowableResults;
import support.TypefaceCallback;
import theme.ThemeUtils;

/**
 * Container for a style applied to text
 * */
public final class TextAppearance {
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final float letterSpacing;
    public final boolean letterSpacingSet;
    /**
     * Once true, getFont returns typeface without loading. It is set by getFont, by fetchFont and
     * by DelegatingTypefaceCallback.
     */
    public boolean fontLoaded = false;
    public Typeface typeface;
    public final String fontFamily;
    public final int textStyle;
    public final int fontFamilyType;
    public final int fontId;
    public float textSize;
    public ColorStateList textColor;

    public TextAppearance(Context context, int styleResId) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, StyleableIds.textAppearanceAttrs);
        // The numeric arguments are positions in StyleableIds.textAppearanceAttrs, so they must
        // follow that array's order.
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = ThrowableResults.getColorStateList(context, obtainStyledAttributes, 3);
        ThrowableResults.getColorStateList(context, obtainStyledAttributes, 4);
        ThrowableResults.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.fontFamilyType = obtainStyledAttributes.getInt(1, 1);
        // The attribute at index 12 takes precedence over index 10 when set, and the chosen one
        // supplies both fontId and fontFamily.
        int fontFamilyIndex = obtainStyledAttributes.hasValue(12) ? 12 : 10;
        this.fontId = obtainStyledAttributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamily = obtainStyledAttributes.getString(fontFamilyIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = ThrowableResults.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        // The first TypedArray is recycled before the second style lookup reuses the variable.
        obtainStyledAttributes.recycle();
        obtainStyledAttributes = context.obtainStyledAttributes(styleResId, StyleableIds.letterSpacingAttrs);
        // Records whether letter spacing was declared, so applyToPaint leaves the paint's spacing
        // untouched when it was not, instead of forcing 0.
        this.letterSpacingSet = obtainStyledAttributes.hasValue(0);
        this.letterSpacing = obtainStyledAttributes.getFloat(0, 0.0f);
        obtainStyledAttributes.recycle();
    }

    public final void resolveTypeface() {
        // A family name is tried before the generic families, and only if no typeface exists yet.
        if (this.typeface == null && this.fontFamily != null) {
            this.typeface = Typeface.create(this.fontFamily, this.textStyle);
        }
        if (this.typeface == null) {
            int familyType = this.fontFamilyType;
            if (familyType != 1) {
                if (familyType != 2) {
                    this.typeface = familyType != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE;
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    public final Typeface getFont(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        // Restricted contexts skip loading and fall straight through to resolveTypeface.
        if (!context.isRestricted()) {
            // A missing or unsupported resource is ignored silently and other exceptions are
            // logged. In every case the method falls back to resolveTypeface.
            try {
                this.typeface = FontLoader.loadFont(context, this.fontId);
                Typeface font = this.typeface;
                if (font != null) {
                    this.typeface = Typeface.create(font, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            } catch (Exception e) {
                android.util.Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            }
        }
        // resolveTypeface fills typeface only when it is still null, so a successfully loaded font
        // is kept.
        resolveTypeface();
        this.fontLoaded = true;
        return this.typeface;
    }

    public final void fetchFont(Context context, TypefaceCallback callback) {
        // When the font can be had immediately it is loaded now; otherwise a fallback typeface is
        // set while the request proceeds.
        if (hasFontResource(context)) {
            getFont(context);
        } else {
            resolveTypeface();
        }
        // Without a font resource there is nothing to wait for, so the fallback counts as final.
        if (this.fontId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            DelegatingTypefaceCallback fontCallback = new DelegatingTypefaceCallback(this, callback);
            ThreadLocal pendingRequests = FontLoader.pendingRequests;
            if (context.isRestricted()) {
                // Restricted contexts never request the font; they hand -4 to the delegating
                // callback's failAsync instead.
                fontCallback.failAsync(-4);
                return;
            }
            FontLoader.requestFont(context, this.fontId, new TypedValue(), 0, fontCallback, false, false);
        } catch (Resources.NotFoundException unused) {
            // Marking the font as loaded after an exception stops later calls from retrying.
            // Callers get code 1 for a missing resource and -3 for anything else.
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            android.util.Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public final boolean hasFontResource(Context context) {
        int fontId = this.fontId;
        if (fontId != 0) {
            ThreadLocal pendingRequests = FontLoader.pendingRequests;
            if (!context.isRestricted()) {
                // A request with no callback counts as available only when it returns a non-null
                // typeface.
                return FontLoader.requestFont(context, fontId, new TypedValue(), 0, null, false, true) != null;
            }
        }
        return false;
    }

    public final void updateDrawState(Context context, TextPaint textPaint, TypefaceCallback callback) {
        updatePaintTypeface(context, textPaint, callback);
        ColorStateList colorStateList2 = this.textColor;
        // The color is taken from the paint's drawable state, and opaque black 0xFF000000 is used
        // when no text color was set.
        textPaint.setColor(colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : -16777216);
        float radius = this.shadowRadius;
        float dx = this.shadowDx;
        float dy = this.shadowDy;
        ColorStateList colorStateList3 = this.shadowColor;
        // With no shadow color the shadow is drawn fully transparent.
        textPaint.setShadowLayer(radius, dx, dy, colorStateList3 != null ? colorStateList3.getColorForState(textPaint.drawableState, colorStateList3.getDefaultColor()) : 0);
    }

    public final void updatePaintTypeface(Context context, TextPaint textPaint, TypefaceCallback callback) {
        // The synchronous path applies the loaded font directly. Otherwise the fallback is applied
        // now, and PaintTypefaceCallback reapplies the real font when it arrives.
        if (hasFontResource(context)) {
            applyToPaint(context, textPaint, getFont(context));
            return;
        }
        resolveTypeface();
        applyToPaint(context, textPaint, this.typeface);
        fetchFont(context, new PaintTypefaceCallback(this, context, textPaint, callback));
    }

    public final void applyToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        Typeface configurationTypeface = com.google.android.material.resources.TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        // A null result keeps the typeface that was passed in.
        if (configurationTypeface != null) {
            typeface = configurationTypeface;
        }
        textPaint.setTypeface(typeface);
        // Styles requested but missing from the typeface are simulated on the paint
        int missingStyle = ~typeface.getStyle() & this.textStyle;
        // Example: textStyle 3 (bold and italic) with a bold-only typeface of style 1 gives ~1 & 3
        // = 2. No fake bold is added, and a -0.25 skew simulates italic.
        textPaint.setFakeBoldText((missingStyle & 1) != 0);
        textPaint.setTextSkewX((missingStyle & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.letterSpacingSet) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
