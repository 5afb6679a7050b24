/*
 * Reacts to image-loader events for a player cover image, and only a failed load has a visible
 * effect. When loading fails and no bitmap was handed in at construction, the fragment's
 * empty-cover placeholder is made visible. The other three callbacks only reject null arguments
 * and otherwise do nothing.
 */
package app.player;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class CoverImageListener implements ImageLoadingListener {
    public final Bitmap bitmap;
    public final PlayerFragment2 fragment;

    public CoverImageListener(Bitmap bitmap2, PlayerFragment2 playerFragment2) {
        this.bitmap = bitmap2;
        this.fragment = playerFragment2;
    }

    @Override
    public final void onLoadingFailed(String str, View view, FailReason failure) {
        Intrinsics.checkNotNullParameter(str, "imageUri");
        Intrinsics.checkNotNullParameter(view, "view");
        Logger2.verbose(PlayerFragment2.TAG, "mIvCoverEmpty=VISIBLE2");
        // The placeholder is shown only when the bitmap passed to the constructor is null. If a
        // bitmap exists, a failed load leaves the views as they are.
        if (this.bitmap == null) {
            ImageView imageView = this.fragment.ivCoverEmpty;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // If the fragment's ivCoverEmpty has not been set yet, this throws an
                // uninitialized-property exception naming mIvCoverEmpty, so a failure must not
                // arrive before the fragment binds its views.
                Intrinsics.throwUninitializedPropertyAccessException("mIvCoverEmpty");
                throw null;
            }
        }
    }

    @Override
    public final void onLoadingStarted(String str, View view) {
        Intrinsics.checkNotNullParameter(str, "imageUri");
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap2) {
        Intrinsics.checkNotNullParameter(str, "imageUri");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(bitmap2, "loadedImage");
    }

    @Override
    public final void onLoadingCancelled(String str, View view) {
        Intrinsics.checkNotNullParameter(str, "imageUri");
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
