package app.stack

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.browse.PlaylistHeaderHolder
import app.ui.browse.StackAdapter
import logging.Logger2

class HeaderOverlayController(
	val recyclerView: RecyclerView,
	private val dataSource: HeaderDataSource
) {
	companion object {
		val TAG = HeaderOverlayController::class.simpleName

		const val HEADER_TYPE = 7
	}

	val scrollListener = object : RecyclerView.AdapterDataObserver() {
		// Any change to the rows may move the header row, so its visibility is worked out again.
		override fun onChanged() = updateVisibility()
		override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updateVisibility()
		override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateVisibility()
		override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateVisibility()
		override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = updateVisibility()
	}
	lateinit var headerItemTrueView: RecyclerView.ViewHolder
	var enabled: Boolean = true;
	val layoutListener: RecyclerView.OnScrollListener

	init {
		val adapter = recyclerView.adapter
		adapter?.registerAdapterDataObserver(scrollListener)

		// The overlay header is added to the list's grandparent so it stays fixed while the list
		// scrolls.
		val parent = recyclerView.parent.parent as ViewGroup
		headerItemTrueView = adapter?.createViewHolder(
            recyclerView, HEADER_TYPE
        )!!
		// It starts hidden, and updateVisibility sets the first real state.
		headerItemTrueView.itemView.visibility = View.GONE
		parent.addView(headerItemTrueView.itemView)

		updateVisibility()

		layoutListener = object : RecyclerView.OnScrollListener() {
			// Every scroll works out again whether the floating header shows.
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateVisibility()
		}
		recyclerView.clearOnScrollListeners()

		recyclerView.addOnScrollListener(layoutListener)
	}

	fun setHeaderVisible(visible: Boolean) {
		if (visible) {
			// The header is rebound only on a hidden-to-visible change, not on every scroll
			// update.
			if (headerItemTrueView.itemView.visibility == View.GONE) {
				updateHeaderData()
			}
		}

		headerItemTrueView.itemView.visibility = if (visible) {
			View.VISIBLE
		} else {
			View.GONE
		}
	}

	/** updateHeaderData, under the name the stack screen calls. */
	fun update() = updateHeaderData()

	/** The adapter's data observer (scrollListener), under the name the stack screen removes it by. */
	val mDataObserverListener: RecyclerView.AdapterDataObserver get() = scrollListener

	fun updateHeaderData() {
		val holder = headerItemTrueView
		val stackAdapter = dataSource as StackAdapter
		Logger2.debug(StackAdapter.TAG, "updateHeaderDataForItemPosition 0")

        if (holder is PlaylistHeaderHolder) { }
		(holder as PlaylistHeaderHolder).bind(stackAdapter.stackHeader!!)
	}

	fun updateVisibility() {
		// While disabled, the overlay keeps its last visibility.
		if (!enabled) return

		val pw = recyclerView.findChildViewUnder(
			recyclerView.paddingLeft.toFloat(),
			recyclerView.paddingTop.toFloat() + 0
		)
		val position = if (pw != null) {
			recyclerView.getChildAdapterPosition(pw)
		} else {
			RecyclerView.NO_POSITION
		}

		// The header item sits at position 1 when the list has one
		val headerPosition = if (dataSource.hasHeader()) {
			1
		} else {
			RecyclerView.NO_POSITION
		}
		// NO_POSITION is -1, so a list without a header never shows the overlay. Otherwise it
		// shows once position 1 or later reaches the top.
		setHeaderVisible(headerPosition >= 0 && position >= headerPosition)
	}
}
