/*
 * Receives Universal Image Loader callbacks for one ImageView and acts only when loading
 * completes. A non-null bitmap is converted according to mode and set on the view. A null bitmap,
 * a failure, a cancellation or a start leaves the view's current image untouched. The target view
 * is fixed at construction.
 */
package app.carousel;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import app.ui.PlayerFragment;
import imaging.ImageUtils;

/**
 * Shows a loaded bitmap in imageView. Mode 0 draws it through CarouselAdapter.addReflection; any
 * other mode shows it as the player background (ImageUtils.createBackground).
 */
public final class ImageLoadListener implements ImageLoadingListener {
    public final ImageView imageView;
    public final int mode;

    public ImageLoadListener(ImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // Mode 0 logs under the carousel tag and other modes under "p0". The reflection output
        // keeps the source size because the bitmap's own height and width are passed.
        switch (this.mode) {
            case 0:
                if (bitmap != null) {
                    Log.i("CarouselAdapter", ">>> image: url=" + url + " size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                    this.imageView.setImageBitmap(CarouselAdapter.addReflection(bitmap, bitmap.getHeight(), bitmap.getWidth()));
                    return;
                }
                Log.w("CarouselAdapter", ">>> image: url=" + url + " EMPTY");
                return;
            default:
                if (bitmap != null) {
                    int initialMode = PlayerFragment.initialMode;
                    Log.i("p0", ">>> image: url=" + url + " size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                    ImageView targetView = this.imageView;
                    // The background is built with the target view's context.
                    targetView.setImageBitmap(ImageUtils.createBackground(targetView.getContext(), bitmap));
                    return;
                }
                int initialMode = PlayerFragment.initialMode;
                Log.w("p0", ">>> image: url=" + url + " EMPTY");
                return;
        }
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason failure) {
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
    }
}
