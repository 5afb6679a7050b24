/*
 * Adapter for PlaylistHolder rows, in one of two modes chosen by the constructor. The plain list
 * has pickMode false and no selected id. Pick mode takes a playlist id, and rows show that
 * playlist as not pickable.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.PlaylistClickListener;

import com.peldelin.aremote.R;

import unnamed.StringUtils;

import java.util.ArrayList;

public final class PlaylistAdapter extends GenericAdapter {
    public final boolean pickMode;
    public final String selectedId;

    public PlaylistAdapter(ArrayList list, TrackActionListener listener) {
        super(list, 0, listener);
        this.pickMode = false;
        this.selectedId = null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(int j, ViewGroup view) {
        return new PlaylistHolder(this, StringUtils.inflate(view, R.layout.list_playlist_item, view, false));
    }

    public PlaylistAdapter(ArrayList list, PlaylistClickListener listener, String standardId) {
        super(list, 0, listener);
        this.pickMode = true;
        this.selectedId = standardId;
    }
}
