/*
 * Handles Universal Image Loader callbacks. When built with mode 1, it sizes the target view by
 * setting its ConstraintLayout dimension ratio from the loaded bitmap.
 */
package app.alert

import android.graphics.Bitmap
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.nostra13.universalimageloader.core.assist.FailReason as LoadFailure
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class ViewImageListener(@JvmField val mode: Int) : ImageLoadingListener {
    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: LoadFailure?) {
    }

    override fun onLoadingComplete(
        imageUri: String?,
        view: View?,
        loadedImage: Bitmap?
    ) {
        // Only mode 1 has a branch, so any other mode leaves the view as it is.
        when (mode) {
            1 -> run {
                // Set ratio for loaded image in case of mode 1
                if (loadedImage == null) return@run
                // The ratio is width over height as a float, so an 800 by 400 bitmap gives 2.0 and
                // the ratio string "2.0:1".
                val ratio = loadedImage.width.toFloat() / loadedImage.height
                val params = view?.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "$ratio:1"
            }
        }
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }
}
