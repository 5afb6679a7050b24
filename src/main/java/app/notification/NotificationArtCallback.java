/*
 * Receives image-load results for notification album art and writes the bitmap into the expanded
 * and compact notification layouts it was given. Loads that start, fail or are cancelled change
 * nothing, so whatever art the views already had remains.
 */
package app.notification;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.peldelin.aremote.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.image.BitmapUtils;

public final class NotificationArtCallback implements ImageLoadingListener {

    public final RemoteViews expandedViews;

    public final RemoteViews compactViews;

    public NotificationArtCallback(RemoteViews expandedViews, RemoteViews compassViews) {
        this.expandedViews = expandedViews;
        this.compactViews = compassViews;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
    }

    @Override
    public final void onLoadingFailed(String paramString, View paramView, FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String paramString, View paramView) {
    }

    @Override
    public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
        Bitmap output;
        // Either side over 400 triggers scaling. For example, a 800×300 image is scaled by
        // BitmapUtils.scaleBitmap with a 400×400 limit, while a 300×300 image is used unchanged.
        if (paramBitmap != null && (paramBitmap.getWidth() > 400 || paramBitmap.getHeight() > 400)) {
            output = BitmapUtils.scaleBitmap(paramBitmap, 400, 400);
        } else {
            output = paramBitmap;
        }
        // A null bitmap from the loader reaches both views unchanged.
        this.expandedViews.setImageViewBitmap(R.id.status_bar_album_art, output);
        this.compactViews.setImageViewBitmap(R.id.status_bar_icon, output);
    }
}
