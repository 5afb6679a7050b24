/*
 * Binds an Artist to a list row. It sets the name, sizes the artwork to the adapter's itemSize
 * ratio and loads the artist image, showing a placeholder view when no URI exists. Views are found
 * lazily, and clicks go to a ClickDispatcher holding the artist and adapter. It follows the album
 * and playlist holders' steps without badges, service icon or current marker, and passes true as
 * ImageLoader.load's third argument where they pass false.
 */
package app.ui.browse

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ClickDispatcher
import unnamed.ImageLoadListener
import app.image.ImageLoader
import app.settings.ViewFinder
import theme.ThemeUtils
import lazy.LazyView
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.remote.model.Artist
import ui.tracklist.TrackViewHolder

class ArtistViewHolder(adapter: ArtistListAdapter, view: View) : TrackViewHolder(view) {
    val adapter: ArtistListAdapter = adapter
    val artworkView = LazyView(ViewFinder(view, 16))
    val placeholderView = LazyView(ViewFinder(view, 17))
    val nameView = LazyView(ViewFinder(view, 18))

    /**
     * The bitmap is cleared and the placeholder hidden on every bind, before any new load starts.
     * This replaces what a previous artist left in these views.
     */
    override fun bind(item: Any) {
        val artist = item as Artist
        this.item = artist
        (this.nameView.getValue() as TextView?)?.setText(artist.name)
        val layoutParams = artworkImageView()?.getLayoutParams() as ConstraintLayout.LayoutParams
        val sizeRatio = this.adapter.itemSize
        val sizeStr = "$sizeRatio:1"
        layoutParams.dimensionRatio = sizeStr
        artworkImageView()!!.setImageBitmap(null)
        artworkImageView()!!.setVisibility(View.VISIBLE)
        (this.placeholderView.getValue() as ImageView).setVisibility(View.INVISIBLE)
        val imageUri = artist.getImageUri(400)
        if (imageUri != null) {
            ImageLoader.load(imageUri, artworkImageView(), true, ImageLoadListener(this, 6))
        } else {
            (this.placeholderView.getValue() as ImageView).setVisibility(View.VISIBLE)
        }
        // Replaced on each bind, so clicks carry the artist bound last.
        this.itemView.setOnClickListener(ClickDispatcher(13, artist, this.adapter))
    }

    /**
     * Uses the artist placeholder attribute. Does nothing when the artwork view is not found.
     */
    override fun bindEmpty() {
        val artworkImage = artworkImageView()
        if (artworkImage != null) {
            artworkImage.setImageResource(
                ThemeUtils.resolveResourceId(
                    artworkImage.getContext(),
                    R.attr.v2ImgPlaceholderArtist
                )
            )
        }
    }

    fun artworkImageView(): ImageView? = artworkView.getValue() as ImageView?
}
