/*
 * Builds the wave form bitmap on a background thread and packages it for the position bar. The
 * sample list is copied into an array and drawn onto a bitmap the size of the bar. Two
 * LevelBitmapDrawable layers are built over that same bitmap, one with the theme's progress
 * background colour and one with the progress colour. The combined drawable is posted to the main
 * thread inside a WaveFormApplier with the original generation.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import logging.Logger2;
import theme.ThemeUtils;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.internal.ProgressionUtilKt;

import com.peldelin.aremote.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class WaveFormRenderer implements Runnable {
    public final int $generation;
    public final PlayerFragment fragment;
    public final int height;
    public final List<Double> list;
    public final long totalWidth;
    public final int width;

    public WaveFormRenderer(long totalWidth, List list, int width, int height, PlayerFragment playerFragment, int generation) {
        this.totalWidth = totalWidth;
        this.list = list;
        this.width = width;
        this.height = height;
        this.fragment = playerFragment;
        this.$generation = generation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerFragment playerFragment = this.fragment;
        Intrinsics.checkNotNullParameter(playerFragment, "this$0");
        Collection values = this.list;
        Intrinsics.checkNotNullParameter(values, "<this>");
        int size = values.size();
        double[] samples = new double[size];
        Iterator iterator = values.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            samples[index] = ((Number) iterator.next()).doubleValue();
            index++;
        }
        int bitmapWidth = this.width;
        // totalWidth bars share the bitmap width: a 600 px bar with totalwidth 300 gives 2.0 px
        // per bar.
        float barWidth = ((float) bitmapWidth) / this.totalWidth;
        int bitmapHeight = this.height;
        float middle = ((float) bitmapHeight) / 2;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(-16776961);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawColor(0);
        size -= 2;
        // After the subtraction, size is the last index a pair can start at. The progression's
        // last even value up to it bounds the loop. Five samples give last = 2, so pairs start at
        // 0 and 2 and the fifth sample is ignored. Fewer than two samples give a negative last and
        // no bars.
        int last = ProgressionUtilKt.getProgressionLastElement(0, size, 2);
        // Each pair of samples is drawn as one bar around the vertical middle
        if (last >= 0) {
            int i = 0;
            while (true) {
                double low = samples[i];
                double high = samples[i + 1];
                double scale = middle;
                float left = i / 2 * barWidth;
                // Samples are scaled by half the height. With middle 50 and barWidth 2.0, the pair
                // at i = 4 with values -0.5 and 0.8 fills x 4 to 6 and y 25 to 90.
                canvas.drawRect(left, middle + (float) (low * scale), left + barWidth, (float) (high * scale) + middle, paint);
                if (i == last) {
                    break;
                }
                i += 2;
            }
        }
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        Context context = playerFragment.getContext();
        if (context != null) {
            int progressColor = ContextCompat.getColor(context, R.color.v2ProgressTrans);
            int backgroundColor = ThemeUtils.resolveColor(context, R.attr.v2ColorProgressBackground);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{new LevelBitmapDrawable(bitmap, backgroundColor, 0), new LevelBitmapDrawable(bitmap, progressColor, 1)});
            // These ids tell the ProgressBar which layer is its background and which layer
            // receives the progress level.
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.progress);
            int defaultPage = PlayerFragment.DEFAULT_PAGE;
            Logger2.info("l", "updateLoadStatus: posting update drawable");
            playerFragment.mainHandler.post(new WaveFormApplier(playerFragment, layerDrawable, this.$generation));
            return;
        }
        // With no context the colours cannot be resolved, so only the flag is cleared, nothing is
        // posted, and the generation is not rechecked.
        playerFragment.generatingWaveForm = false;
        int defaultPage = PlayerFragment.DEFAULT_PAGE;
        Logger2.info("l", "updateLoadStatus: mGeneratingWaveForm = false");
    }
}
