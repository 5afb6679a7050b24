/*
 * Resets the output at height times input with the fixed values 180 and 90, then draws a line to
 * about (height times input, 0).
 */
package app.remote.util;

import app.helpers.ActionBarHelper;

public final class CurveShaper extends ActionBarHelper {
    @Override
    public final void applyCurve(float input, float height, PlaylistViewHolder output) {
        output.reset(height * input, 180.0f, 90.0f);
        output.lineTo(
                (float) (Math.sin(Math.toRadians(90.0f)) * height * input),
                (float) (Math.sin(Math.toRadians(0.0f)) * height * input)
        );
    }
}
