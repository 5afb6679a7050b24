/*
 * Handles the response to a track-list request. It closes the loading dialog of the presenter's
 * listener, then either passes the playable tracks to the presenter or shows an error dialog.
 */
package app.ui2

import android.content.Context
import app.remote2.ResponseCallback
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse
import com.peldelin.aremote.appv2.remote.model.Track
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import errors.ErrorType
import dialogs.ErrorDialogs as ImageLoader
import app.ui2.StackItemActionHandler as TrackListPresenter
import retrofit2.Response

class TrackListCallback(val presenter: TrackListPresenter, val context: Context): ResponseCallback {

    /**
     * A response that is not successful still arrives here and shows UnknownError, while onFailure
     * shows ConnectionError.
     */
    override fun onSuccess(response: Response<*>) {

        // unlock
        (presenter.listener as LoadingToastActivity?)?.dismissLoadDialog()

        if (response.isSuccessful) {

            // process tracks
            var data = response.body() as StackViewItemResponse<*>?
            var items = data?.items
            // Only rows of type track with a non-null track are kept; for example, rows [track A,
            // non-track row, track row with null track] yield [A]. A missing body or item list
            // gives an empty list, which is still passed to playTracks.
            var trackList = mutableListOf<Track>()
            @Suppress("UNCHECKED_CAST")
            for (item in (items as List<TrackViewRow>?).orEmpty()) {

                var track = item.track
                if (item.type == TrackViewRow.TrackViewType.track && track != null) {
                    trackList.add(track)
                }
            }

            // start playback
            presenter.playTracks(trackList)
        }
        else {

            // Load Error
            ImageLoader.showError(context, ErrorType.UnknownError)
        }
    }

    override fun onFailure(t: Throwable) {

        // unlock
        (presenter.listener as LoadingToastActivity?)?.dismissLoadDialog()

        // Load Error
        ImageLoader.showError(context, ErrorType.ConnectionError)
    }
}
