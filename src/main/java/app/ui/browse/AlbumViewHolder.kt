/*
 * Binds an Album to a list row. It sets the title and subtitle, uses the secondary text colour for
 * albums that are not playable, and shows a quality badge and a service icon from the connection
 * manager. A marker appears when the adapter's current track belongs to this album. It then sizes
 * and loads the artwork. Views are found lazily through LazyView wrappers, and the adapter
 * supplies the shared state (currentTrack, itemSize). bindEmpty puts the theme's album placeholder
 * into the artwork view.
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
import com.peldelin.aremote.appv2.remote.model.Album
import com.caverock.myandroidsvg.SVGImageView2
import ui.tracklist.TrackViewHolder

class AlbumViewHolder(adapter: AlbumListAdapter, view: View) : TrackViewHolder(view) {
    val adapter: AlbumListAdapter = adapter
    val artworkView = LazyView(ViewFinder(view, 9))
    val placeholderView = LazyView(ViewFinder(view, 10))
    val selectedIndicator = LazyView(ViewFinder(view, 11))
    val qualityBadge = LazyView(ViewFinder(view, 12))
    val serviceIcon = LazyView(ViewFinder(view, 13))
    val subtitleView = LazyView(ViewFinder(view, 14))
    val titleView = LazyView(ViewFinder(view, 15))

    /**
     * Each bind clears the artwork bitmap and sets the visibility of the badge, icon, marker,
     * artwork and placeholder afresh. This replaces whatever an earlier album left in these views.
     */
    override fun bind(item: Any) {
        val album = item as Album
        this.item = album
        val adapter = this.adapter
        val currentTrack = adapter.currentTrack
        // An album is current when the current track's album has the same unique id. If the track
        // has no album, the left side is null, so it matches only when this album's id is also
        // null.
        val isCurrent = if (currentTrack != null) {
            val trackAlbum = currentTrack.album
            trackAlbum?.getUniqueId() == album.getUniqueId()
        } else {
            false
        }
        (this.titleView.getValue() as TextView?)?.setText(album.title)
        (this.subtitleView.getValue() as TextView?)?.setText(album.subtitle)
        (this.titleView.getValue() as TextView?)?.setTextColor(ThemeUtils.resolveColor(
            this.itemView.getContext(),
            if (album.isPlayable) R.attr.v2ColorTextPrimary else R.attr.v2ColorTextSecondary
        ))
        // The badge image is only swapped when a quality flag holds, and MQA wins when both are
        // set. The visibility line below shows it or removes it.
        if (album.isMqa() || album.isHiRes) {
            (this.qualityBadge.getValue() as ImageView).setImageResource(
                when {
                    album.isMqa() -> R.drawable.v2_ic_mqa
                    else -> R.drawable.v2_ic_hd
                }
            )
        }
        (this.qualityBadge.getValue() as ImageView?)?.setVisibility(if (album.isMqa() || album.isHiRes) View.VISIBLE else View.GONE)
        (this.serviceIcon.getValue() as SVGImageView2?)?.setImageFile(
            RemoteConnectionManager.instance?.getSourceFile(
                album.service,
                album.objectSource
            )
        )
        (this.serviceIcon.getValue() as SVGImageView2?)?.setVisibility(View.VISIBLE)
        (this.selectedIndicator.getValue() as View?)?.setVisibility(if (isCurrent) View.VISIBLE else View.GONE)
        // itemSize becomes a ConstraintLayout width:height ratio string. For example, an itemSize
        // of 1 gives "1:1", a square, and 2 gives "2:1", twice as wide as high.
        val layoutParams = artworkImageView()?.getLayoutParams() as ConstraintLayout.LayoutParams
        val sizeRatio = adapter.itemSize
        val sizeStr = "$sizeRatio:1"
        layoutParams.dimensionRatio = sizeStr
        // Clearing the bitmap first stops the old cover from showing while the new load runs. The
        // placeholder starts INVISIBLE and is shown only when there is no URI.
        artworkImageView()!!.setImageBitmap(null)
        artworkImageView()!!.setVisibility(View.VISIBLE)
        (this.placeholderView.getValue() as ImageView).setVisibility(View.INVISIBLE)
        // When no URI is returned, no load starts, so the artwork view stays visible but empty
        // behind the placeholder.
        val imageUri = album.getImageUri(400)
        if (imageUri != null) {
            ImageLoader.load(imageUri, artworkImageView(), false, ImageLoadListener(this, 5))
        } else {
            (this.placeholderView.getValue() as ImageView).setVisibility(View.VISIBLE)
        }
        // The listener is replaced on every bind, so a click is dispatched with the album bound
        // most recently.
        this.itemView.setOnClickListener(ClickDispatcher(12, album, adapter))
    }

    /**
     * Sets the drawable that the theme attribute v2ImgPlaceholderAlbum resolves to. Does nothing
     * if the artwork view is not found.
     */
    override fun bindEmpty() {
        val artworkImage = artworkImageView()
        if (artworkImage != null) {
            artworkImage.setImageResource(
                ThemeUtils.resolveResourceId(
                    artworkImage.getContext(),
                    R.attr.v2ImgPlaceholderAlbum
                )
            )
        }
    }

    fun artworkImageView(): ImageView? = artworkView.getValue() as ImageView?
}
