package app.animation;

import android.view.animation.Interpolator;

import unnamed.StringUtils;

/**
 * An interpolator that interpolates several points by linearly.
 */
public abstract class PiecewiseInterpolator implements Interpolator {

    public final float mStep;

    public final float[] mValues;

    /**
     * The array of float will be interpolated by linearly.
     *
     * @param values The points to interpolate.
     */
    public PiecewiseInterpolator(float[] values) {
        mValues = values;
        // Distance between points on the input axis; five values give 0.25. At least two values
        // are needed.
        mStep = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(final float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0.0f;
        }

        // Input 0.6 with five values gives segment 2 and fraction (0.6 - 0.5) / 0.25 = 0.4. The
        // clamp keeps index + 1 in range.
        int index = (int) ((mValues.length - 1) * input);
        index = Math.min(index, mValues.length - 2);
        float quantity = input - (index * mStep);
        float current = mValues[index];
        return StringUtils.interpolate(mValues[index + 1], current, quantity / mStep, current);
    }
}
