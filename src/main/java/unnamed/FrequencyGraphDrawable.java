/*
 * Draws a frequency-response chart as an Android Drawable: left-axis level labels, bottom
 * frequency labels, shaded background rectangles, a grid, and a polyline through the points list.
 * draw first measures textHeight and labelWidth, and plotHeight and mapPoint read those fields
 * afterwards, so label measurement must come before anything placed with mapPoint. Vertically the
 * plot spans horizontalLines × minGain, i.e. 6 × -25 = 150 dB, from 0 dB at the top to minDb (-150
 * dB) at the bottom. Horizontally it spans verticalLines × sampleRate, i.e. 8 steps of 12000 or
 * 11025 Hz.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.peldelin.aremote.appv2.remote.model.RendaVanResponse;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public final class FrequencyGraphDrawable extends Drawable
{
    /**
     * Width of the widest level label; reset and recomputed on every draw, and it shifts the
     * plot's left edge.
     */
    public float labelWidth;
    public final Paint gridPaint;
    public final String frequencyUnit;
    public final String gainUnit;
    public float paddingLeft;
    public float paddingTop;
    public int paddingBottom;
    public int paddingRight;
    public final float minGain;
    public int marginLeft;
    public int markerRight;
    /**
     * Pixel height of the digit "8" in textPaint; 0 until the first draw runs.
     */
    public float textHeight;
    public final Paint textPaint;
    public final Paint curvePaint;
    public final Paint fillPaint;
    public final float minDb;
    public final int gridColor;
    public final int curveColor;

    @Override
    public void setAlpha(int alpha)
    {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
    }

    @Override
    public int getOpacity()
    {
        // 0 equals PixelFormat.UNKNOWN.
        return 0;
    }

    public final float plotHeight()
    {
        // Example: bounds height 600 and textHeight 30 give 600 - (30 + 20 + 50) - 50 = 450 px, so
        // mapPoint later uses 450 / 150 = 3 px per dB.
        return this.getBounds().height() - (this.textHeight + this.paddingTop + this.paddingRight) - this.paddingBottom;
    }

    @Override
    public void draw(Canvas canvas)
    {
        float graphWidth = (float) this.getBounds().width() - this.marginLeft - this.markerRight;
        float graphHeight = (float) this.getBounds().height() - this.paddingBottom - this.paddingRight;

        Rect textBounds = new Rect();
        this.textPaint.getTextBounds("8", 0, 1, textBounds);
        this.textHeight = (float) textBounds.height();
        this.labelWidth = 0.0F;

        // Same value that plotHeight() returns, computed from the freshly measured textHeight.
        float plotHeight = graphHeight - this.textHeight - this.paddingTop;
        int i = 0;

        float plotWidth;
        float rectTop;
        float rectLeft;
        float x1;
        Pair point;
        String label;
        float y;
        // Level labels on the left axis; the widest one sets the label column width
        for (plotWidth = this.horizontalLines; i < plotWidth + 1.0F; ++i)
        {
            if (i != 0)
            {
                // i runs 1..6, so labels read -25db down to -150db; i = 0 (0 dB, top edge) gets no
                // label.
                y = i * (plotHeight / plotWidth) + paddingBottom;
                label = (int) (i * minGain) + gainUnit;

                // Adding textHeight / 2 to the baseline centres the digits vertically on the grid
                // line at y.
                canvas.drawText(label, marginLeft + 0.0F, textHeight / 2 + y, this.textPaint);
                float width = this.textPaint.measureText(label);
                if (width > labelWidth)
                {
                    labelWidth = width;
                }
            }
        }

        // Frequency labels on every second vertical line, with one decimal when the step is not whole kHz
        float spacingW = (graphWidth - this.labelWidth - this.paddingLeft) / this.verticalLines;
        int i1 = 0;
        for (int i2 = this.verticalLines; i1 < i2; ++i1)
        {
            if (i1 != 0 && i1 % 2 == 0)
            {
                x1 = i1 * spacingW + this.paddingLeft + this.labelWidth + this.marginLeft;
                String label_x = String.format(
                        ((float) Math.floor(this.sampleRate / 1000.0) != this.sampleRate / 1000.0F) ? "%.1f" : "%.0f",
                        i1 * this.sampleRate / 1000
                );

                label_x = label_x + this.frequencyUnit;
                // Centred on the line horizontally, with its baseline at paddingBottom +
                // graphHeight, i.e. bounds height minus paddingRight.
                canvas.drawText(label_x, x1 - this.textPaint.measureText(label_x) / 2.0F, this.paddingBottom + graphHeight, this.textPaint);
            }
        }

        // Shaded background areas
        this.fillPaint.setColor(this.curveColor);
        // Despite the names, the first value of each pair is an x and the second a y, matching
        // drawRect(left, top, right, bottom); this rectangle covers the right half (step 4 to 8)
        // from 0 to -150 dB.
        point = this.mapPoint(this.sampleRate * 4, 0.0F);
        rectTop = ((Number) point.getFirst()).floatValue();

        rectLeft = ((Number) point.getSecond()).floatValue();
        point = this.mapPoint(this.sampleRate * this.verticalLines, -150.0F);

        float rectRight = ((Number) point.getFirst()).floatValue();
        float rectBottom = ((Number) point.getSecond()).floatValue();
        canvas.drawRect(rectTop, rectLeft, rectRight, rectBottom, this.fillPaint);

        // Left half (0 to step 4), below -96 dB.
        point = this.mapPoint(0, -96);
        rectTop = ((Number) point.getFirst()).floatValue();
        rectLeft = ((Number) point.getSecond()).floatValue();

        point = this.mapPoint(this.sampleRate * 4, -150.0F);
        rectRight = ((Number) point.getFirst()).floatValue();
        rectBottom = ((Number) point.getSecond()).floatValue();

        canvas.drawRect(rectTop, rectLeft, rectRight, rectBottom, this.fillPaint);
        // Rectangles drawn later paint over earlier ones, so these gridColor areas cover parts of
        // the curveColor areas.
        this.fillPaint.setColor(this.gridColor);

        point = this.mapPoint(0, -96);
        rectTop = ((Number) point.getFirst()).floatValue();
        rectLeft = ((Number) point.getSecond()).floatValue();
        // First quarter (0 to step 2), from -96 down to -144 dB.
        point = this.mapPoint(this.sampleRate * 2, -144);
        rectRight = ((Number) point.getFirst()).floatValue();
        rectBottom = ((Number) point.getSecond()).floatValue();
        canvas.drawRect(rectTop, rectLeft, rectRight, rectBottom, this.fillPaint);

        // Second quarter (step 2 to 4), from 0 down to -144 dB.
        point = this.mapPoint(this.sampleRate * 2, 0);
        float rectLeft2 = ((Number) point.getFirst()).floatValue();
        float rectBottom2 = ((Number) point.getSecond()).floatValue();

        point = this.mapPoint(this.sampleRate * 4, -144);
        float rectRight2 = ((Number) point.getFirst()).floatValue();
        float rectTop2 = ((Number) point.getSecond()).floatValue();
        canvas.drawRect(rectLeft2, rectBottom2, rectRight2, rectTop2, this.fillPaint);

        // Grid lines
        float x = labelWidth + paddingLeft + marginLeft;
        // Despite its name this is the plot width in pixels, the same width mapPoint scales
        // against.
        float height = getBounds().width() - x - this.markerRight;
        float dbRangePixels = plotHeight();
        float freqstep = height / verticalLines;
        float gainstep = dbRangePixels / horizontalLines;

        int i3 = 0;
        for (int horizontalLines = this.horizontalLines; i3 <= horizontalLines; ++i3)
        {
            if (i3 != 0)
            {
                y = i3 * gainstep + paddingBottom;
                canvas.drawLine(x, y, x + height, y, this.gridPaint);
            }
        }

        int i4 = 0;

        for (int verticalLines = this.verticalLines; i4 < verticalLines; ++i4)
        {
            x1 = i4 * freqstep + x;
            canvas.drawLine(x1, 0.0F + this.paddingBottom, x1, this.paddingBottom + dbRangePixels, this.gridPaint);
        }

        // Measured curve
        Path path = new Path();
        int i5 = 0;
        Iterator filterPointSlavePairs = this.points.iterator();

        while (filterPointSlavePairs.hasNext())
        {
            Object item = filterPointSlavePairs.next();
            int index = i5++;
            // Guards against the int counter wrapping past Integer.MAX_VALUE.
            if (index < 0)
            {
                throw new ArithmeticException("Index overflow has happened.");
            }

            RendaVanResponse.FrequencyValue frequencyValue = (RendaVanResponse.FrequencyValue) item;
            // getF goes on the horizontal axis and getA on the level axis; an empty list leaves
            // the path empty and nothing visible is drawn.
            Pair newPoint = mapPoint((float) frequencyValue.getF(), (float) frequencyValue.getA());
            float xaxis = ((Number) newPoint.getFirst()).floatValue();
            float yaxis = ((Number) newPoint.getSecond()).floatValue();
            if (index == 0)
            {
                path.moveTo(xaxis, yaxis);
            }
            else
            {
                path.lineTo(xaxis, yaxis);
            }
        }

        canvas.drawPath(path, this.curvePaint);
    }

    // Maps a frequency and a level to canvas coordinates
    public final Pair mapPoint(float freq, float db)
    {
        float xStart = this.labelWidth + this.paddingLeft + this.marginLeft;
        float plotH = this.plotHeight();
        // Despite the names, dbRange holds the frequency span (8 × 12000 = 96000 Hz) and freqRange
        // the level span (6 × -25 = -150); Math.abs removes the sign.
        float dbRange = (float) this.verticalLines * this.sampleRate;
        float freqRange = (float) this.horizontalLines * this.minGain;
        float widthScale = this.getBounds().width() - xStart - this.markerRight;
        widthScale = widthScale / Math.abs(dbRange);
        float heightScale = plotH / Math.abs(freqRange);
        float x = StringUtils.mapRange(freq, 0.0F, widthScale, xStart);
        // db = 0 gives y = paddingBottom (top), db = -150 gives y = plotH + paddingBottom
        // (bottom); with plotH 450, -96 dB maps to 450 - 54 × 3 + 50 = 338.
        float y = plotH - (db - this.minDb) * heightScale + this.paddingBottom;
        return new Pair(x, y);
    }

    public FrequencyGraphDrawable(int sampleRate, List points)
    {
        // Init members
        this.points = points;
        this.gridPaint = new Paint();
        this.textPaint = new Paint();
        this.curvePaint = new Paint();
        this.fillPaint = new Paint();
        this.minDb = -150.0F;
        this.gridColor = -13947860;
        this.curveColor = -13092551;
        this.horizontalLines = 6;
        this.verticalLines = 8;
        // Any multiple of 48000, including 0, gives 12000 Hz per vertical line; anything else,
        // e.g. 44100, gives 11025.
        this.sampleRate = (sampleRate % 48000 == 0) ? 12000.0F : 11025.0F;
        this.minGain = -25.0F;
        this.frequencyUnit = "kHz";
        this.gainUnit = "db";
        this.paddingLeft = 20.0F;
        this.paddingTop = 20.0F;
        this.paddingBottom = 50;
        this.paddingRight = 50;
        this.marginLeft = 50;
        this.markerRight = 50;

        this.gridPaint.setColor(-3618616);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeWidth(1.0F);
        this.textPaint.setColor(-3618616);
        this.textPaint.setTextSize(40.0F);
        this.curvePaint.setColor(-7961609);
        this.curvePaint.setStrokeWidth(2.0F);
        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setColor(-13947860);
        this.fillPaint.setStyle(Paint.Style.FILL);

    }

    public final List points;
    public final int horizontalLines;
    public final int verticalLines;
    public final float sampleRate;
}
