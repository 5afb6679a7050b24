/*
 * Builds Android typefaces on API 29 and later by turning each font source into a Font, collecting
 * the fonts into a FontFamily and wrapping that family with Typeface.CustomFallbackBuilder. Fonts
 * can come from resource-backed family entries, from a single resource id, or from content URIs
 * opened through the ContentResolver. When a family holds several fonts, findBestFont uses
 * styleDistance to choose whose style the typeface reports. Load failures give null instead of an
 * exception, while r and u always throw.
 */
package app.fonts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/*
 * Builds typefaces from {@link FontFamily} objects through {@link Typeface.CustomFallbackBuilder}
 * for API 29 and later.
 */
public final class FontFamilyTypefaceProvider extends android.support.v4.media.session.k_2 {
    @Override
    public final Typeface r(final Context ctx, final InputStream is) {
        // Always throws, so this class never builds a typeface from a stream.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final f0.h_2 u(final int argb, final f0.h_2[] entries) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface p(final Context context,
                            final a0.g_2 family,
                            final Resources resources,
                            final int ttcIndex) {
        // Stays null if anything in the outer try throws, so every failure path ends in a null
        // result.
        Typeface typeface = null;

        try {
            // Created from the first font that loads, because FontFamily.Builder needs a starting
            // font in its constructor.
            FontFamily.Builder builder = null;
            for (final a0.h_2 entry : family.a) {
                // An entry whose font throws IOException is skipped, and the remaining entries
                // still go into the family.
                try {
                    final Font font = new Font.Builder(resources, entry.f)
                            .setWeight(entry.b)
                            .setSlant(entry.c ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.e)
                            .setFontVariationSettings(entry.d)
                            .build();

                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (final IOException ignored) {
                }

            }

            // Reached when no entry produced a font, so there is nothing to build a family from.
            if (builder == null) {
                return null;
            }
            final FontFamily ff = builder.build();
            // The typeface takes the style of the font that findBestFont picks for ttcIndex, not
            // the style of the first font.
            typeface = new Typeface.CustomFallbackBuilder(ff)
                    .setStyle(findBestFont(ff, ttcIndex).getStyle()).build();
        } catch (final Exception ignored) {
        }

        return typeface;
    }

    @Override
    public final Typeface s(final Context context,
                            final Resources resources,
                            final int id,
                            final String path,
                            final int ttcIndex) {

        try {
            // path and ttcIndex are ignored; the single font's own style becomes the typeface
            // style, and any exception gives null.
            final Font font = new Font.Builder(resources, id).build();
            FontFamily ff = new FontFamily.Builder(font)
                    .build();
            return new Typeface.CustomFallbackBuilder(ff)
                    .setStyle(font.getStyle()).build();
        } catch (Exception ignored) {
        }

        return null;
    }

    @Override
    public final Typeface q(final Context context,
                            final f0.h_2[] entries,
                            final int ttcIndex) {
        final ContentResolver resolver = context.getContentResolver();

        try {
            FontFamily.Builder builder = null;
            for (final f0.h_2 entry : entries) {
                // Each URI is opened read-only; try-with-resources closes the descriptor once its
                // Font is built, and a null descriptor skips the entry.
                try (ParcelFileDescriptor fd = resolver.openFileDescriptor(entry.a, "r", null)) {
                    if (fd == null) {
                        continue;
                    }
                    final Font font = new Font.Builder(fd)
                            .setWeight(entry.c)
                            .setSlant(entry.d ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.b)
                            .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (final IOException ignored) {
                }

            }
            if (builder != null) {
                final FontFamily ff = builder.build();
                return new Typeface.CustomFallbackBuilder(ff)
                        .setStyle(findBestFont(ff, ttcIndex).getStyle()).build();
            }
            return null;
        } catch (final Exception ignored) {
            return null;
        }
    }


    /**
     * Reads ttcIndex as bit flags: bit 0 asks for bold and bit 1 for italic, so 3 targets bold
     * italic. Starts from font 0, and only a strictly lower score replaces the best, so on a tie
     * the earlier font wins.
     */
    public static Font findBestFont(final FontFamily family, final int ttcIndex) {
        final FontStyle targetStyle = new FontStyle(
                (ttcIndex & 0x01) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (ttcIndex & 0x02) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        Font bestFont = family.getFont(0);
        int bestScore = styleDistance(targetStyle, bestFont.getStyle());

        for (int i = 1; i < family.getSize(); i++) {
            final Font currentFont = family.getFont(i);
            final int currentScore = styleDistance(targetStyle, currentFont.getStyle());
            if (currentScore < bestScore) {
                bestFont = currentFont;
                bestScore = currentScore;
            }
        }
        return bestFont;
    }

    // Weight difference in hundreds, plus 2 when the slants differ; lower is closer.
    public static int styleDistance(final FontStyle a, final FontStyle b) {
        // Example: target 700 italic against 400 upright gives 300/100 = 3, plus 2, which is 5.
        // Integer division drops remainders, so weights 450 and 400 count as 0.
        return Math.abs(a.getWeight() - b.getWeight()) / 100
                + (a.getSlant() == b.getSlant() ? 0 : 2);
    }

    /**
     * The int goes straight to the superclass constructor.
     */
    public FontFamilyTypefaceProvider(int i) {
        super(i);
    }
}
