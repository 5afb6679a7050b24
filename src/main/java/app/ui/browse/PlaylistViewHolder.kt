/*
 * Binds a Playlist to a list row. It sets the title and subtitle, a service icon the connection
 * manager resolves from the playlist's service and source, and artwork sized to the adapter's
 * itemSize ratio. The artwork is cleared and made visible, then loaded from the playlist's image
 * URI, with the placeholder shown when no URI exists. Views come from LazyView wrappers, and
 * clicks go to a ClickDispatcher holding the playlist and adapter.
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
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.model.Playlist
import com.caverock.myandroidsvg.SVGImageView2
import ui.tracklist.TrackViewHolder

class PlaylistViewHolder(adapter: PlaylistListAdapter, view: View) : TrackViewHolder(view) {
    val adapter: PlaylistListAdapter = adapter
    val artworkView = LazyView(ViewFinder(view, 19))
    val placeholderView = LazyView(ViewFinder(view, 20))
    val serviceIcon = LazyView(ViewFinder(view, 21))
    val titleView = LazyView(ViewFinder(view, 22))
    val subtitleView = LazyView(ViewFinder(view, 23))

    /**
     * Unlike the album holder, this bind sets the service icon's image but never its visibility.
     */
    override fun bind(item: Any) {
        val playlist = item as Playlist
        this.item = playlist
        (this.titleView.getValue() as TextView?)?.setText(playlist.title)
        (this.subtitleView.getValue() as TextView?)?.setText(playlist.subtitle)
        val layoutParams = artworkImageView()?.getLayoutParams() as ConstraintLayout.LayoutParams
        val sizeRatio = this.adapter.itemSize
        val sizeStr = "$sizeRatio:1"
        // For example, an itemSize of 2 yields "2:1", making the artwork twice as wide as it is
        // high.
        layoutParams.dimensionRatio = sizeStr
        artworkImageView()!!.setImageBitmap(null)
        artworkImageView()!!.setVisibility(View.VISIBLE)
        (this.placeholderView.getValue() as ImageView).setVisibility(View.INVISIBLE)
        (this.serviceIcon.getValue() as SVGImageView2?)?.setImageFile(
            RemoteConnectionManager.instance?.getSourceFile(
                playlist.service,
                playlist.objectSource
            )
        )
        val imageUri = playlist.getImageUri(400)
        // With a null URI no load starts, and the placeholder is made visible over the empty
        // artwork.
        if (imageUri != null) {
            ImageLoader.load(imageUri, artworkImageView(), false, ImageLoadListener(this, 7))
        } else {
            (this.placeholderView.getValue() as ImageView).setVisibility(View.VISIBLE)
        }
        // Set on each bind, so the dispatched playlist is always the one currently shown.
        this.itemView.setOnClickListener(ClickDispatcher(14, playlist, this.adapter))
    }

    /**
     * Uses the theme's playlist placeholder. It is skipped when the artwork view is not found.
     */
    override fun bindEmpty() {
        val artworkImage = artworkImageView()
        if (artworkImage != null) {
            artworkImage.setImageResource(
                ThemeUtils.resolveResourceId(
                    artworkImage.getContext(),
                    R.attr.v2ImgPlaceholderPlaylist
                )
            )
        }
    }

    fun artworkImageView(): ImageView? = artworkView.getValue() as ImageView?
}
