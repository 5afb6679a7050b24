/*
 * Fills a stack screen's header views from a StackHeader model and wires its buttons to click
 * listeners that receive this binder. The constructor fixes navigationItem once, taking the page's
 * tab at tabPosition or else the page's own item. updateHeader later uses that item's service to
 * pick the service icon. updateHeader redraws the whole header and calls bindTitleAndButtons,
 * which can also run alone to refresh just the title block. Both store the model in header, which
 * findPlayAllItem reads to pick an entry from the page's views.
 */
package app.stack

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.model.NavigationItem
import com.peldelin.aremote.appv2.remote.model.StackHeader
import com.peldelin.aremote.appv2.remote.model.StackViewItem
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import com.caverock.myandroidsvg.SVGImageView2
import app.image.ImageLoader
import browse.StackActionListener as StackListener
import browse.StackActionListener as FragmentStackListener
import app.remote.util.RemoteUtils
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * Contains just the binding to the content, don't make binding logic for adding/updating/removing items
 */
class StackHeaderBinder(
    val context: Context,
    parent: ViewGroup,
    var header: StackHeader?,
    val page: ViewStackPage?,
    tabPosition: Int?,
    mListener: FragmentStackListener,
) {
    /**
     * Every view lookup below searches this parent's subtree, so it must hold the header layout's
     * ids. Views used without ?. must exist, or the access throws.
     */
    val rootView: View = parent
    @JvmField
    val listener: StackListener = mListener
    @JvmField
    val navigationItem: NavigationItem?

    init {
        // The tab entry is used only when the page has navigationTabs and a tabPosition is given,
        // and the position must then be a valid index. Otherwise the page's own navigationItem is
        // used, or null when there is no page.
        navigationItem = if (page?.navigationTabs != null && tabPosition != null) {
            page.navigationTabs!![tabPosition]
        } else {
            page?.navigationItem
        }
    }

    /**
     * Update whole header content
     */
    /** updateHeader, under the name the stack screen calls. */
    fun bind(stackHeader: StackHeader) = updateHeader(stackHeader)

    fun updateHeader(stackHeader: StackHeader) {
        header = stackHeader
        val ivCover by lazy { rootView.findViewById<ImageView>(R.id.albumCover) }
        val ivCoverMissing by lazy { rootView.findViewById<ImageView>(R.id.image_placeholder) }

        // The placeholder gets the header type's icon up front but stays invisible unless no cover
        // URI exists.
        val typeText = RemoteUtils.getHeaderTypeIcon(context, stackHeader.type?.name)
        ivCoverMissing?.visibility = ImageView.INVISIBLE
        ivCoverMissing?.setImageResource(typeText)

        // Change list-header image layout for playlist
        if (stackHeader.type == StackHeader.HeaderType.playlist) {
            (ivCover?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1.49:1"
        }

        val addMask = stackHeader.type == StackHeader.HeaderType.artist
        // When getImageUri(400) yields no URI, the previous cover bitmap is cleared and the
        // placeholder is shown instead.
        stackHeader.getImageUri(400)?.let { headerImageUri ->
            ImageLoader.load(headerImageUri, ivCover, addMask, null)
        } ?: run {
            ivCover?.setImageBitmap(null)
            ivCoverMissing?.visibility = ImageView.VISIBLE
        }
        // Cover clicks go to StackHeaderClickListener with code 0; the fav, view-type and more
        // buttons use codes 1 to 3.
        ivCover?.setOnClickListener {
            StackHeaderClickListener(stackHeader, this@StackHeaderBinder, 0).onClick(it)
        }

        bindTitleAndButtons(stackHeader)
        header = stackHeader

        val tvTechInfo by lazy { rootView.findViewById<TextView>(R.id.tv_techspecs) }
        val mTvTrackInfo2 by lazy { rootView.findViewById<TextView>(R.id.tv_trackinfo_2) }
        tvTechInfo.text = stackHeader.techSpecs
        // Adding Date
        var trackString = stackHeader.albumLabel
        // The release date is read as seconds and scaled to milliseconds, so 86400 becomes
        // 86,400,000 ms, one day after the epoch. It is then formatted in the device locale's
        // short date style.
        val date = stackHeader.albumReleaseDate?.toLong()?.let { Date(1000 * it) }
        val dateString = date?.let { DateFormat.getDateInstance(DateFormat.SHORT).format(it) }
        // Label and date join as "label - date", and an empty or missing part drops out. So "Live"
        // with no date gives "Live", and both missing gives null, which hides the line below.
        trackString = trackString?.takeIf { it.isNotEmpty() }
            ?.let { label -> dateString?.takeIf { it.isNotEmpty() }?.let { "$label - $it" } ?: label }
            ?: dateString?.takeIf { it.isNotEmpty() }
        mTvTrackInfo2.text = trackString
        mTvTrackInfo2.visibility = if (trackString?.isNotEmpty() ?: false) View.VISIBLE else View.GONE

        // The service icon is hidden when there is no connection manager instance, or when there
        // is no icon file for the tab's service and the header's objectSource.
        val remoteRunner = RemoteConnectionManager.instance
        val iconRessource: File? = remoteRunner?.getServiceIcon(navigationItem?.service, stackHeader.objectSource)

        val mImgService by lazy { rootView.findViewById<SVGImageView2>(R.id.ico_svg) }

        iconRessource?.let {
            mImgService?.visibility = View.VISIBLE
            mImgService?.setImageFile(it)
        } ?: run {
            mImgService?.visibility = View.GONE
        }

        val mImgHiRes by lazy { rootView.findViewById<ImageView>(R.id.ivHiRes) }

        // MQA wins over hi-res, so with both flags set the MQA badge is shown; with neither flag
        // set the badge view is hidden.
        val isHiRes = header?.hiRes ?: false
        val isMQA = header?.mqa ?: false
        if (isHiRes || isMQA) {
            mImgHiRes.setImageResource(if (isMQA) R.drawable.v2_ic_mqa else R.drawable.v2_ic_hd)
        }
        mImgHiRes?.visibility = (if (isHiRes || isMQA) View.VISIBLE else View.GONE)
    }

    /**
     * Update only title block: title + buttons
     */
    fun bindTitleAndButtons(stackHeader: StackHeader) {
        // Storing the model here keeps findPlayAllItem current when only the title block is
        // refreshed.
        header = stackHeader

        val tvTitle by lazy { rootView.findViewById<TextView>(R.id.tvTitle) }
        val tvTitle2 by lazy { rootView.findViewById<TextView>(R.id.tvTitle2) }
        val tvSubTitle by lazy { rootView.findViewById<TextView>(R.id.tvSubTitle) }
        val btnPlaylist by lazy { rootView.findViewById<View>(R.id.btnPlaylist) }
        val btnPlay by lazy { rootView.findViewById<View>(R.id.btnPlay) }
        val btnFav by lazy { rootView.findViewById<ImageView>(R.id.btnFav) }
        val btnViewType by lazy { rootView.findViewById<ImageView>(R.id.btnViewType) }
        val btnMore by lazy { rootView.findViewById<View>(R.id.btnMore) }

        // Header title
        tvTitle?.text = stackHeader.title

        tvSubTitle?.text = stackHeader.secondaryInfoLine

        // Artist names join with " - ", so ["A", "B"] gives "A - B"; a null or empty list hides
        // the second title line.
        val titleArtists = stackHeader.albumArtists?.map { it.name }?.joinToString(" - ")
        tvTitle2.text = titleArtists
        tvTitle2.visibility = if (titleArtists?.isNotEmpty() ?: false) View.VISIBLE else View.GONE

        // Header Options
        btnPlay?.setOnClickListener {
            StackItemClickListener(this@StackHeaderBinder, 0).onClick(it)
        }
        btnPlaylist?.setOnClickListener {
            StackItemClickListener(this@StackHeaderBinder, 1).onClick(it)
        }
        btnFav?.setOnClickListener {
            // The listener captures this stackHeader, and clicks are dropped while favorite is
            // unknown; the button is also hidden in that case.
            if (stackHeader.favorite != null) {
                StackHeaderClickListener(stackHeader, this@StackHeaderBinder, 1).onClick(it)
            }
        }
        btnViewType?.setOnClickListener {
            StackHeaderClickListener(stackHeader, this@StackHeaderBinder, 2).onClick(it)
        }
        btnMore?.setOnClickListener { view ->
            StackHeaderClickListener(stackHeader, this@StackHeaderBinder, 3).onClick(view)
        }

        // Update Buttons with new values
        btnFav?.setImageResource(if (stackHeader.favorite == true) R.drawable.v2_ic_fav_on else R.drawable.v2_ic_fav_off)
        // favorite has three states: null hides and disables the button, while true and false pick
        // the on and off icons.
        btnFav.isEnabled = stackHeader.favorite != null
        btnFav.visibility = if (stackHeader.favorite == null) View.GONE else View.VISIBLE
        btnMore.visibility = if (stackHeader.isMoreEnabled()) View.VISIBLE else View.GONE

        // Update viewType Icon
        if (stackHeader.type == StackHeader.HeaderType.playlist) {
            // For playlists the toggle's selected state marks vignette mode; other header types
            // hide the toggle.
            btnViewType.isSelected = stackHeader.itemsViewType == StackHeader.ItemsViewType.vignettes
        } else {
            btnViewType.visibility = View.GONE
        }
    }

    /**
     * Find PlayAll header item
     */
    fun findPlayAllItem(): StackViewItem<*>? {
        // Returns null when there is no header, no views, or a playAllItem index that is not below
        // the view count. With 3 views, index 1 gives views[1] and index 3 gives null.
        if (header == null || page?.views.isNullOrEmpty()) return null
        val viewsPage = page!!.views!!
        header?.playAllItem?.let {
            // playAllItem is good => use it
            if (it < viewsPage.size) return viewsPage[it]
        }
        return null
    }

    /** The header's root view, under the name StackViewLookup's view lookups read it by. */
    @JvmField
    val container: View = rootView
}
