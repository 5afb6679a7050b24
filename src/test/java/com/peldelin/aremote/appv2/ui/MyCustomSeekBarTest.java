/*
 * Draws MyCustomSeekBar into a bitmap with native graphics and checks that its progress layer
 * covers the bar only up to the progress. The bar gets a two-layer drawable with a gray background
 * and green progress, no thumb and no padding, so the drawn track spans the whole 200 by 20 pixel
 * bitmap.
 */
package com.peldelin.aremote.appv2.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.peldelin.aremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The player's seek bar draws its own track: the progress layer is clipped at the progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCustomSeekBarTest {

    @Test
    public void progressLayerStopsAtTheProgressFraction() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat);
        MyCustomSeekBar bar = new MyCustomSeekBar(themed, null);
        LayerDrawable layers = new LayerDrawable(new Drawable[] {new ColorDrawable(Color.GRAY), new ColorDrawable(Color.GREEN)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        bar.setProgressDrawable(layers);
        // With no thumb and no padding, nothing is drawn over the track, and pixel x maps straight
        // to the progress fraction.
        bar.setThumb(null);
        bar.setPadding(0, 0, 0, 0);
        bar.setMax(100);
        bar.setProgress(30);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 20);

        Bitmap bitmap = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));

        // A progress of 30 out of 100 on a 200-pixel bar puts the edge at x = 60, so x = 50 falls
        // in the green part and x = 150 in the gray part.
        assertEquals(Color.GREEN, bitmap.getPixel(50, 10));
        assertEquals(Color.GRAY, bitmap.getPixel(150, 10));
        assertEquals("Peldelin Remote", themed.getString(R.string.app_name));
    }
}
