package app.stack

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.browse.PlaylistHeaderHolder
import app.ui.browse.StackAdapter
import f1.f1_2
import f1.m_2
import logging.Logger2

class HeaderOverlayController(
	private val recyclerView: RecyclerView,
	private val dataSource: HeaderDataSource
) {
	companion object {
		val TAG = HeaderOverlayController::class.simpleName

		const val HEADER_TYPE = 7
	}

	private val scrollListener = f1_2(3, this)
	private lateinit var headerItemTrueView: RecyclerView.ViewHolder
	private var enabled: Boolean = true;
	private val layoutListener: m_2

	init {
		val adapter = recyclerView.adapter
		adapter?.D(scrollListener)

		// The overlay header is added to the list's grandparent so it stays fixed while the list
		// scrolls.
		val parent = recyclerView.parent.parent as ViewGroup
		headerItemTrueView = adapter?.q(
            HEADER_TYPE, recyclerView
        )!!
		// It starts hidden, and updateVisibility sets the first real state.
		headerItemTrueView.a.visibility = View.GONE
		parent.addView(headerItemTrueView.a)

		updateVisibility()

		layoutListener = m_2(1, this)
		recyclerView.p0?.clear()

		recyclerView.h(layoutListener)
	}

	fun setHeaderVisible(visible: Boolean) {
		if (visible) {
			// The header is rebound only on a hidden-to-visible change, not on every scroll
			// update.
			if (headerItemTrueView.a.visibility == View.GONE) {
				updateHeaderData()
			}
		}

		headerItemTrueView.a.visibility = if (visible) {
			View.VISIBLE
		} else {
			View.GONE
		}
	}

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

		val pw = recyclerView.B(
			recyclerView.paddingLeft.toFloat(),
			recyclerView.paddingTop.toFloat() + 0
		)
		val position = if (pw != null) {
			RecyclerView.L(pw)?.e() ?: RecyclerView.NO_POSITION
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
