/*
 * Draws a seek bar's track and progress itself and then the thumb on top. onDraw calls
 * drawProgress first. With a LayerDrawable, drawProgress draws the background layer as a band
 * centered vertically and draws the progress layer at full track width, clipped to a width
 * proportional to the progress. Without one, it draws a plain red track with a blue fill. The
 * thumb is drawn afterwards, shifted by the padding, so it sits above the progress.
 */
package com.peldelin.aremote.appv2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class MyCustomSeekBar extends AppCompatSeekBar {

    public MyCustomSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /**
     * Canvas state is saved on entry and restored to that count at the end, so clipping done here
     * does not reach the thumb drawing.
     */
    public final void drawProgress(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.drawColor(0);
        int progressWidth = 0;

        int left = this.getPaddingLeft();
        int trackWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int trackHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int max = this.getMax();
        if (max != 0) {
            // Multiplies before dividing to keep integer precision, e.g. progress 30 of max 100 on
            // a 400 px track gives 120 px; a max of 0 leaves the width at 0.
            progressWidth = this.getProgress() * trackWidth / max;
        }

        Drawable progressDrawable = this.getProgressDrawable();
        LayerDrawable layers;
        if (progressDrawable instanceof LayerDrawable) {
            layers = (LayerDrawable) progressDrawable;
        } else {
            layers = null;
        }

        if (layers != null) {
            int drawableHeight = this.getProgressDrawable().getIntrinsicHeight();
            // An intrinsic height of -1 means the drawable has none, so the band falls back to the
            // padded track height.
            if (drawableHeight == -1)
                drawableHeight = trackHeight;
            // Centered on the full view height, e.g. a 4 px band in a 48 px view gives top = 22.
            int top = (this.getHeight() - drawableHeight) / 2;
            Drawable background = layers.findDrawableByLayerId(android.R.id.background);
            if (background != null) {
                background.setBounds(left, top, (left + trackWidth), (top + drawableHeight));
            }

            if (background != null) {
                background.draw(canvas);
            }

            Drawable progress = layers.findDrawableByLayerId(android.R.id.progress);
            // The clip exposes only the filled part, so the progress layer is cut off at its edge
            // rather than squeezed to fit.
            Rect clip = new Rect(left, top, (left + progressWidth), drawableHeight + top);
            int progressSaveCount = canvas.save();

            canvas.clipRect(clip);
            if (progress != null) {
                // Here the bounds use the padded track area, not the centered band, so only the
                // part of it inside the clip shows.
                progress.setBounds(left, getPaddingTop(), (left + trackWidth), (getPaddingTop() + trackHeight));
            }

            if (progress != null) {
                progress.draw(canvas);
            }

            canvas.restoreToCount(progressSaveCount);
        }
        else {
            //
            // Handles when layout resources for progressDrawable are not used
            //
            Paint paint = new Paint();
            // Fallback for when no layered progress drawable is set: a red rectangle for the whole
            // track with a blue fill over it.
            paint.setColor(Color.RED);
            canvas.drawRect(left, getPaddingTop(), (left + trackWidth), (getPaddingTop() + trackHeight), paint);

            Paint progress = new Paint();
            progress.setColor(Color.BLUE);
            canvas.drawRect(left, getPaddingTop(), (left + progressWidth), (getPaddingTop() + trackHeight), progress);
        }
        canvas.restoreToCount(saveCount);
    }

    // Draws track and progress itself, then the thumb on top
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        this.drawProgress(canvas);
        Drawable thumb = this.getThumb();
        if (thumb != null) {
            int thumbSaveCount = canvas.save();
            // The thumb keeps the bounds the base class gave it; the translation only adds the
            // left padding less the thumb offset, plus the top padding.
            canvas.translate((float)(this.getPaddingLeft() - this.getThumbOffset()), (float)this.getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(thumbSaveCount);
        }

    }


}
