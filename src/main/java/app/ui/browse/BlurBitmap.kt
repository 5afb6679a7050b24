package app.ui.browse

import android.content.Context
import android.graphics.Bitmap

/**
 * A blurred copy of a cover, for the artist header's background (ImageLoadTask mode 0): the bitmap
 * is shrunk to an eighth and stretched back with filtering, which smears its detail. The context is
 * not needed for this and may be null.
 */
fun blurBitmap(context: Context?, bitmap: Bitmap): Bitmap {
    val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 8), maxOf(1, bitmap.height / 8), true)
    return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
}
