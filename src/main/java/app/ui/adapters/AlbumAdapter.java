/*
 * Adapter for album rows that keeps a tablet flag and the track now playing. Each created row is
 * an AlbumRowHolder, which reads both fields back from this adapter when it binds.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Track;

import recycler.RecyclerViewHolder;

import java.util.List;

public final class AlbumAdapter extends GenericAdapter {

    public final boolean tablet;
    public Track currentTrack;

    public AlbumAdapter(boolean tablet, List list, int type, Track currentTrack,  TrackActionListener listener) {
        super(list, type, listener);
        this.tablet = tablet;
        this.currentTrack = currentTrack;
    }

    @Override
    public final void setCurrentTrack(Track currentTrack) {
        this.currentTrack = currentTrack;
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int j, ViewGroup view) {
        return new AlbumRowHolder(this, LayoutInflater.from(view.getContext()).inflate(
                tablet ? R.layout.list_album_item_tablet : R.layout.list_album_item, view, false));
    }
}
