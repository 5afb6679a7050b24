package app.ui.adapters;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.MediaKind;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackSection;

import java.util.ArrayList;
import java.util.List;

import app.connect.DeviceSession;
import app.ui.AlbumDetailFragment;
import dialogs.ErrorDialogs;
import errors.ErrorType;
import theme.ThemeUtils;

/**
 * Clicks on the album header of the v1 album track list. Mode 0 (the favourite button) asks the
 * player to flip the album's favourite flag and, once it succeeds, flips it here and redraws the
 * button; any other mode (the more button) offers the album's tracks: play now, play next, add to
 * the end of the queue, add to a playlist. The album is read from the holder at click time.
 */
public final class AlbumHeaderClickListener implements View.OnClickListener, ResultCallback {
    public final TracklistHeaderHolder holder;
    public final int mode;

    public AlbumHeaderClickListener(TracklistHeaderHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        Album album = holder.album;
        if (album == null) {
            return;
        }
        if (mode == 0) {
            DeviceSession.instance.remote.setFavorite(album.getId(), MediaKind.album, !album.isFavorite(), this);
            return;
        }
        List<Track> tracks = new ArrayList<>();
        for (TrackSection section : album.getTrackSections()) {
            tracks.addAll(section.getTracks());
        }
        showTracksMenu(holder.adapter, tracks);
    }

    /** The favourite change's result: on success the album's flag and its button follow. */
    @Override
    public final void onResult(ErrorType reason, Object result) {
        Album album = holder.album;
        if (reason == ErrorType.Success && album != null) {
            album.setFavorite(!album.isFavorite());
            int icon = album.isFavorite() ? R.attr.ic_favorite_on_24dp : R.attr.ic_favorite_off_24dp;
            holder.favoriteView.setImageResource(ThemeUtils.resolveResourceId(holder.itemView.getContext(), icon));
        }
        ErrorDialogs.showResult(holder.itemView.getContext(), reason);
    }

    /**
     * The menu of a group of tracks of the album screen (the whole album, or one disc section),
     * shown by the album screen's host activity. Nothing is shown for an empty group or when the
     * list has no album screen.
     */
    static void showTracksMenu(TrackListAdapter adapter, final List<Track> tracks) {
        if (tracks.isEmpty() || adapter.playback == null) {
            return;
        }
        final MainActivity activity = (MainActivity) ((AlbumDetailFragment) adapter.playback.target).listener;
        String[] values = new String[]{
                activity.getString(R.string.trackmenu_playnow),
                activity.getString(R.string.trackmenu_playnext),
                activity.getString(R.string.trackmenu_add_playqueue),
                activity.getString(R.string.trackmenu_playlist_add),
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Track first = tracks.get(0);
                if (which == 0) {
                    activity.playTrackInList(tracks, first, QueueAddMode.replace);
                } else if (which == 1) {
                    activity.playTrackInList(tracks, first, QueueAddMode.playNext);
                } else if (which == 2) {
                    activity.playTrackInList(tracks, first, QueueAddMode.addToEnd);
                } else if (which == 3) {
                    activity.addTracksToPlaylist(tracks);
                }
            }
        });
        builder.setNegativeButton(R.string.Cancel, null);
        builder.show();
    }
}
