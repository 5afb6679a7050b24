/*
 * Handles clicks on a search track row. Type 0 opens the track menu for the holder's track, and
 * any other type plays it through playTrackDefault. Both paths go through the adapter's listener,
 * which must be a SearchFragment whose own listener is a MainActivity; a null adapter listener
 * makes the click do nothing.
 */
package app.ui.adapters;

import android.view.View;

import app.ui.SearchFragment;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.Track;

public final class SearchTrackClickListener implements View.OnClickListener {
    public final int type;
    public final TrackViewHolder holder;

    public SearchTrackClickListener(TrackViewHolder trackholder, int type) {
        this.type = type;
        this.holder = trackholder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // The track is read at click time, so it is the one last bound to this holder.
                SearchResultsAdapter adapter = this.holder.adapter;
                ListItemMarker listener = adapter.listener;
                if (listener != null) {
                    Track track = this.holder.track;
                    SearchFragment fragment = (SearchFragment) listener;
                    ((MainActivity) fragment.listener).showTrackMenu(track,
                            null, null, null);
                }
                break;
            default:
                adapter = this.holder.adapter;
                listener = adapter.listener;
                if (listener != null) {
                    Track track = this.holder.track;
                    SearchFragment fragment = (SearchFragment) listener;
                    ((MainActivity) fragment.listener).playTrackDefault(track);
                }
                break;
        }
    }
}
