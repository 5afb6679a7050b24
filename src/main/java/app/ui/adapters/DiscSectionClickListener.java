package app.ui.adapters;

import android.view.View;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import com.peldelin.aremote.appv1.remote.model.Track;

import java.util.List;

import app.ui.AlbumDetailFragment;

/**
 * Clicks on a grouped disc section of the v1 album track list (TrackListAdapter sets it only on
 * grouped sections). Mode 0 (the more button) offers the section's tracks as AlbumHeaderClickListener
 * offers the album's; any other mode (the row) plays the section from its first track, replacing
 * the queue. The section is read from the holder at click time.
 */
public final class DiscSectionClickListener implements View.OnClickListener {
    public final DiscSectionHolder holder;
    public final int mode;

    public DiscSectionClickListener(DiscSectionHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        if (holder.section == null || holder.section.getTracks() == null) {
            return;
        }
        List<Track> tracks = holder.section.getTracks();
        if (mode == 0) {
            AlbumHeaderClickListener.showTracksMenu(holder.adapter, tracks);
            return;
        }
        if (tracks.isEmpty() || holder.adapter.playback == null) {
            return;
        }
        MainActivity activity = (MainActivity) ((AlbumDetailFragment) holder.adapter.playback.target).listener;
        activity.playTrackInList(tracks, tracks.get(0), QueueAddMode.replace);
    }
}
