/*
 * Handles clicks on an artist-detail track row. Type 0 opens the track menu for the holder's
 * track, and any other type plays it with playTrackDefault. The path runs from the adapter's
 * PlayNextCallback, whose target must be an ArtistDetailFragment, to that fragment's listener,
 * which must be a MainActivity. A null callback or a null fragment listener makes the click do
 * nothing.
 */
package app.ui.adapters;

import android.view.View;

import analytics.crashlytics.PlayNextCallback;
import app.ui.ArtistDetailFragment;
import app.ui.LinkSpan;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.Track;

public final class TrackRowClickListener implements View.OnClickListener {
    public final int type;
    public final PlaylistTrackViewHolder holder;

    public TrackRowClickListener(PlaylistTrackViewHolder trackholder, int type) {
        this.type = type;
        this.holder = trackholder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                PlayNextCallback next1 = this.holder
                        .adapter.listener;
                if (!(next1 == null)) {
                    // The track is read at click time, so it is the one last bound to the holder.
                    Track track = this.holder.track;
                    ArtistDetailFragment fragment = (ArtistDetailFragment)next1.target;
                    LinkSpan parent = fragment.listener;
                    if (parent != null) {
                        ((MainActivity) parent).showTrackMenu(track, null, null, null);
                    }
                }
                break;
            default:
                next1 = this.holder.adapter.listener;
                if (!(next1 == null)) {
                    Track track = this.holder.track;
                    ArtistDetailFragment fragment = (ArtistDetailFragment)next1.target;
                    LinkSpan parent = fragment.listener;
                    if (parent != null) {
                        ((MainActivity) parent).playTrackDefault(track);
                    }
                }
        }
    }
}
