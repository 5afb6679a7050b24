/*
 * Receives image-loader results for one carousel cover slot. On success it shows the bitmap,
 * caches it in the adapter's cachedBitmaps under the loaded URL and hides the empty placeholder. A
 * load with no bitmap shows the placeholder only when the cover has no drawable yet. Failures are
 * only logged, and start and cancel events only check their arguments.
 */
package app.carousel2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class CoverLoadListener implements ImageLoadingListener {
    public final String url;
    public final ImageView coverView;
    public final ImageView emptyView;
    public final CarouselAdapter adapter;

    public CoverLoadListener(String str, ImageView imageView, CarouselAdapter carouselAdapter, ImageView imageView2) {
        this.url = str;
        this.coverView = imageView;
        this.adapter = carouselAdapter;
        this.emptyView = imageView2;
    }

    @Override
    public final void onLoadingFailed(String url, View view, FailReason failure) {
        Intrinsics.checkNotNullParameter(url, "imageUri");
        // A failed load changes no views, so the cover and placeholder keep whatever they showed
        // before.
        Logger2.d("CarouselAdapterV2", "---fetchBitmapCoverFromURLAsync: url = " + this.url + " [FAILED]");
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
        Intrinsics.checkNotNullParameter(url, "imageUri");
        // This throws if the loader reports a null view, unlike onLoadingComplete, which tolerates
        // one.
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        ImageView coverView;
        Intrinsics.checkNotNullParameter(url, "imageUri");
        Logger2.d("CarouselAdapterV2", "---fetchBitmapCoverFromURLAsync: url = " + this.url + " [OK]");
        ImageView emptyView = this.emptyView;
        ImageView coverView2 = this.coverView;
        if (bitmap != null) {
            if (view != null) {
                // Tags the target view with the URL it now shows.
                view.setTag(url);
            }
            android.util.Log.v("CarouselAdapterV2", ">>> image: url=" + url + " size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
            coverView2.setImageBitmap(bitmap);
            Map map2 = this.adapter.getCachedBitmaps();
            // The adapter's cache must be initialised before any load completes, or this throws
            // instead of caching.
            if (map2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cachedBitmaps");
                throw null;
            }
            // The key is the URL passed in by the loader, not the url stored in this listener.
            map2.put(url, bitmap);
            emptyView.setVisibility(View.GONE);
            return;
        }
        coverView = coverView2;
        // An existing image is kept when a later load yields nothing, so an already-shown cover is
        // not replaced by the placeholder.
        if (coverView.getDrawable() == null) {
            android.util.Log.w("CarouselAdapterV2", ">>> image: url=" + url + " EMPTY");
            coverView.setImageBitmap(null);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
        Intrinsics.checkNotNullParameter(url, "imageUri");
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
