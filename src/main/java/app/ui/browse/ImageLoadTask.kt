package app.ui.browse

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView

class ImageLoadTask(holder: ArtistHeaderHolder, bitmap: Bitmap, mode: Int) : Runnable {
    val bitmap: Bitmap = bitmap
    val holder: ArtistHeaderHolder = holder
    val mode: Int = mode

    /**
     * Mode 0 blurs the bitmap and then posts a mode 1 task with the result through runOnUiThread.
     * Only mode 1 touches the view.
     */
    override fun run() {
        when (this.mode) {
            0 -> {
                // Mode 0: process the bitmap, then post mode 1 to the UI thread
                val blurred = blurBitmap(
                    (this.holder.secondaryCover.getValue() as ImageView?)?.getContext(),
                    this.bitmap
                )
                // The cover view's context must be an Activity, or this cast throws.
                val context = (this.holder.secondaryCover.getValue() as ImageView?)?.getContext()
                (context as Activity).runOnUiThread(
                    ImageLoadTask(this.holder, blurred, 1)
                )
            }
            else -> {
                // Mode 1 (and fallback): set the bitmap on the secondary cover view
                (this.holder.secondaryCover.getValue() as ImageView?)?.setImageBitmap(this.bitmap)
            }
        }
    }
}
