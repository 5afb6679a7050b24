package app.carousel2

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

/**
 * Full-size cover of a carousel page, fetched by the image loader: once it is there it is kept in
 * the adapter's cache (by url) and shown in place of the low-res cover or placeholder.
 */
class CoverFetchCallback(
    val url: String,
    val coverView: ImageView,
    val adapter: CarouselAdapter,
    val emptyView: ImageView,
) : SimpleImageLoadingListener() {
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        if (loadedImage == null) return
        adapter.cachedBitmaps[url] = loadedImage
        emptyView.visibility = View.GONE
        coverView.setImageBitmap(loadedImage)
    }
}
