/*
 * Shows a row of cover images in a pager and decides per page whether its cover, a placeholder or
 * nothing is visible. Page-change callbacks update the current position, the drag direction and
 * whether neighbours are showing. In circular mode they then rebind every row, so onBindViewHolder
 * can reveal only the neighbour on the side being dragged toward. Settled page changes are
 * reported to the listener as forward or backward swipes. Covers come from the shared url-keyed
 * bitmap cache first, then from each item's low-resolution bitmap, and then from an asynchronous
 * ImageLoader fetch.
 */
package app.carousel2

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import logging.Logger2
import app.player.PlayerFragment
import recycler.RecyclerAdapter
import recycler.RecyclerViewHolder
import app.view.pager.OnPageChangeListener
import com.peldelin.aremote.R
import java.util.concurrent.ConcurrentHashMap

class CarouselAdapter(
    val items: ArrayList<CoverBitmap>,
    var currentPosition: Int,
    val cachedBitmaps: ConcurrentHashMap<String, Bitmap>,
    val circular: Boolean,
    val tablet: Boolean,
    val listener: CarouselListener
) : RecyclerAdapter(), OnPageChangeListener {

    /**
     * True while a page drag with non-zero offset is in progress; in circular mode it lets
     * onBindViewHolder show the neighbour cover on the scroll side.
     */
    var showNextPrevious = false
    /**
     * Direction of the current drag: true is right, false is left, and null means no neighbours
     * are showing; onBindViewHolder treats null like right.
     */
    var lastScrollRight: Boolean? = null
    var recyclerView: RecyclerView? = null

    init {
        val keys: MutableList<String> = ArrayList()
        // Drop cached bitmaps whose url no longer belongs to any item
        for (key in cachedBitmaps.keys) {
            val item = items.firstOrNull { it.url == key }
            if (item == null) {
                // ConcurrentHashMap allows entries to be removed while its keys are being
                // iterated, so this loop does not throw.
                cachedBitmaps.remove(key)
            }
        }
    }

    /**
     * Rebinds every row so the visibility rules in onBindViewHolder apply again; the rebind is
     * posted to the RecyclerView rather than run inside the scroll callback, and it is skipped
     * when not circular or not attached.
     */
    fun updateNextPrevious() {
        if (!circular) return
        recyclerView?.post { notifyDataSetChanged() }
    }

    /**
     * Item views indexed by positions 0 to 2, filled during binding and read only by the
     * non-circular three-item fade in onPageScrolled.
     */
    val emptyCoverViews: Array<View?> = arrayOfNulls(3)

    override fun onPageScrolled(position: Int, offset: Float) {

        Logger2.d(TAG, "onPageScrolled = position ${position} offset: ${offset}")
        // With currentPosition 1, position 1 and offset 0.3 give 1.3 > 1, a drag to the right;
        // position 0 and offset 0.6 give 0.6, a drag to the left.
        val toTheRight = position+offset > currentPosition
        // Rebinds only when a drag starts or reverses direction, not on every offset change; an
        // offset of 0 means the pager has settled on a page and clears this state.
        if (offset != 0f && (!showNextPrevious || (showNextPrevious && lastScrollRight != toTheRight))) {
            Logger2.d(TAG, "mShowNextPrevious = true, isRight= ${toTheRight}")
            showNextPrevious = true
            lastScrollRight = toTheRight
            updateNextPrevious()
        } else if (showNextPrevious && offset == 0f) {
            Logger2.d(TAG, "Hide Next Prev!")
            showNextPrevious = false
            lastScrollRight = null
            updateNextPrevious();
        }
        // For three non-circular pages, dragging from page 0 keeps cover 2 transparent until the
        // offset passes 0.7: offset 0.5 gives alpha 0 and 0.8 gives alpha 1. Dragging from page 1
        // hides cover 0 once the offset passes 0.7.
        if (!circular && items.size == 3) {
            when (position) {
                0 -> {
                    val visibility = offset < 0.7
                    emptyCoverViews[2]?.alpha = if (visibility) 0f else 1f
                }

                1 -> {
                    val visibility = offset > 0.7
                    emptyCoverViews[0]?.alpha = if (visibility) 0f else 1f
                }
            }
        }

    }
    override fun getItemCount(): Int = items.size

    override fun onPageSelected(position: Int) {
    }


    /**
     * Treats its argument as the newly settled page: it records it, clears the neighbour display
     * and reports the swipe direction to the listener, which must be a PlayerFragment or the cast
     * throws.
     */
    override fun onPageScrollStateChanged(position: Int) {
        Logger2.d(TAG, "onPageSelected = position ${position}")
        val oldPosition = currentPosition
        currentPosition = position

        Logger2.d(TAG, "mShowNextPrevious = false")
        if (showNextPrevious) {
            showNextPrevious = false
            updateNextPrevious()
        }

        when {
            position == 0 && oldPosition == 1 -> {
                (listener as PlayerFragment).navigateSwipe(false)
            }
            position == 2 || (position == 1 && oldPosition == 0) -> {
                (listener as PlayerFragment).navigateSwipe(true)
            }
        }

    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val coverHolder = holder as CoverViewHolder
        val item = items[position]
        val adapter = coverHolder.adapter
        Logger2.d(TAG, "update position ${position} show: ${adapter.showNextPrevious}")
        val itemView = coverHolder.itemView
        itemView.alpha = 1f
        val ivCover = coverHolder.coverImage
        // The click listener receives the position bound here.
        ivCover.setOnClickListener(CoverClickListener(position, adapter))
        // True when the item lies on the side the user is scrolling towards
        val lastRight = adapter.lastScrollRight
        // With current 1 and lastRight false, position 0 is on the scroll side and position 2 is
        // not; with lastRight null, only positions after the current one count.
        val onScrollSide = (lastRight != false && position > adapter.currentPosition) ||
            (lastRight == false && position < adapter.currentPosition)
        val ivCoverEmpty = coverHolder.coverEmpty
        if (adapter.circular) {
            val current = adapter.currentPosition
            // In circular mode a non-current cover stays invisible, keeping its space, unless a
            // drag is in progress toward its side.
            if (current != position && (!adapter.showNextPrevious || !onScrollSide)) {
                ivCoverEmpty.visibility = View.GONE
                ivCover.visibility = View.INVISIBLE
            } else {
                ivCover.visibility = View.VISIBLE
            }
        } else {
            ivCover.visibility = View.VISIBLE
        }
        coverHolder.coverGray.visibility = if (item.ready) View.VISIBLE else View.GONE
        val url = item.url
        // A full cached bitmap wins; otherwise the item's low-resolution bitmap or nothing is
        // shown, and the url is fetched asynchronously; without a url the empty placeholder shows
        // instead.
        val bitmap = if (url != null) adapter.cachedBitmaps[url] else null
        if (bitmap != null) {
            ivCoverEmpty.visibility = View.GONE
            ivCover.setImageBitmap(bitmap)
        } else {
            val lowResBitmap = item.bitmap
            if (lowResBitmap == null) {
                ivCover.setImageBitmap(null)
                Logger2.d(TAG, "IvCover=${ivCover}pos=${position} NULL")
                ivCoverEmpty.visibility = View.GONE
            } else {
                ivCoverEmpty.visibility = View.GONE
                ivCover.setImageBitmap(lowResBitmap)
                Logger2.d(TAG, "IvCover=${ivCover}pos=${position} LOW_RES")
            }
            if (url != null) {
                Logger2.d(TAG, "url=" + url)
                Logger2.d(TAG, "+++fetchBitmapCoverFromURLAsync: url = " + url)
                ImageLoader.getInstance().loadImage(url, CoverFetchCallback(url, ivCover, adapter, ivCoverEmpty))
            } else {
                ivCoverEmpty.visibility = View.VISIBLE
            }
        }
        emptyCoverViews[position] = itemView
    }

    override fun onCreateViewHolder(viewType: Int, parent: ViewGroup): RecyclerViewHolder {
        // The tablet flag selects the layout; turning off clipChildren lets child views draw
        // outside their bounds.
        val view= LayoutInflater.from(parent.context).inflate(if (tablet) R.layout.v2_player_item_carousel_tablet else R.layout.v2_player_item_carousel, parent, false) as ConstraintLayout
        view.clipChildren = false
        return CoverViewHolder(this, view)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    companion object {
        private const val TAG = "CarouselAdapterV2"
    }
}
