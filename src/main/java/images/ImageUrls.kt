@file:JvmName("ImageUrls")

package images

/**
 * The image address the image loader fetches for a model's imageUri at the given width.
 * Null or empty gives null; absolute http/https URLs pass through unchanged; any other value is
 * relative to the player and gets the "v4-" prefix and a width query, e.g. "localdb://image/17"
 * with width 600 gives "v4-localdb://image/17?width=600".
 */
fun buildImageUrl(url: String?, width: Int): String? {
    if (url.isNullOrEmpty()) return null

    return if (url.startsWith("http://") || url.startsWith("https://")) {
        url
    } else {
        "v4-${url}?width=$width"
    }
}
