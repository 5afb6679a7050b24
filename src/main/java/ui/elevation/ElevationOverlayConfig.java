/*
 * Reads the theme's elevation-overlay settings once at construction. These are whether overlays
 * are enabled (false when the attribute is not set), the overlay, accent and surface colours, and
 * the screen density used to turn dp into pixels. All values are stored in final fields and never
 * change afterwards.
 */
package ui.elevation;

import android.content.Context;
import android.content.res.Resources;

import com.peldelin.aremote.R;

import support.ThrowableResults;
import theme.ThemeUtils;

public final class ElevationOverlayConfig {
    /**
     * Math.round(5.1000000000000005) returns 5, so the constant is 5.
     */
    public static final int ELEVATION_DP = (int) Math.round(5.1000000000000005);
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        boolean enabled = com.google.android.material.resources.MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = ThrowableResults.resolveColor(context, R.attr.elevationOverlayColor, 0);
        int accentColor = ThrowableResults.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = ThrowableResults.resolveColor(context, R.attr.colorSurface, 0);
        Resources resources = context.getResources();
        this.overlayEnabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        // Density is the dp-to-pixel factor, so for example 5 dp at density 2.0 gives 10 px.
        this.density = resources.getDisplayMetrics().density;
    }
}
