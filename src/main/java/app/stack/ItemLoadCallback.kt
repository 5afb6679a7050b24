/*
 * Applies the result of loading one stack row. On a successful response it picks the row's start
 * index, hands the captured item to the list adapter and the optional header adapter at that
 * position, and may scroll to the row. The item given at construction is used, not the response
 * body. Non-2xx responses show an unknown error and transport failures a connection error.
 */
package app.stack

import stack.StackViewFragment
import app.alert.showError
import errors.ErrorType
import logging.Logger2
import app.remote2.ResponseCallback
import app.ui.browse.StackAdapter
import com.peldelin.aremote.appv2.managers.SettingsStore
import com.peldelin.aremote.appv2.remote.model.StackViewItem
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse.ObjectType
import retrofit2.Response

class ItemLoadCallback(
    val item: StackViewItem<*>?,
    val selected: Boolean,
    val fragment: StackViewFragment,
    val defaultIndex: Int,
    val position: Int,
    val skipScroll: Boolean,
) : ResponseCallback {

    override fun onSuccess(response: Response<*>) {
        if (response.raw().isSuccessful) {
            // Throws if the callback was built with a null item and the response succeeded.
            val newItem = item!!
            val datas = newItem.datas
            // Rows with no data or zero items get no adapter update and no scroll.
            if (datas != null && datas.totalItems > 0) {
                var startIndex =
                    if (selected) defaultIndex else null
                // Example: a selected album with album vignettes off is not single, so startIndex
                // becomes smallPageSize instead of defaultIndex. An unselected row keeps null.
                val isSingle = when (datas.objectType) {
                    ObjectType.track -> selected
                    ObjectType.album -> selected && SettingsStore.instance.isAlbumVignetteEnabled
                    ObjectType.artist -> selected && SettingsStore.instance.isArtistVignetteEnabled
                    else -> false
                }
                // a selected item not shown as a single vignette starts at the small page size
                if (selected && !isSingle) {
                    startIndex = fragment.smallPageSize
                }
                (fragment.mList.adapter as StackAdapter).setItem(
                    position,
                    newItem,
                    startIndex
                )
                fragment.headerAdapter?.setItem(position, newItem, startIndex)
                val rowToScroll = datas.initialFirstVisibleItemIndex ?: 0
                // Only the row matching the initial first visible index, 0 when unset, scrolls,
                // and only when skipScroll is false.
                if (position == rowToScroll && !skipScroll) {
                    Logger2.d(StackViewFragment.TAG, "rowToScroll3 => $rowToScroll")
                    fragment.scrollToPosition(rowToScroll)
                }
            }
        } else fragment.context.showError(ErrorType.UnknownError)
    }

    override fun onFailure(e: Throwable) {
        e.printStackTrace()

        fragment.context.showError(ErrorType.ConnectionError)
    }
}
