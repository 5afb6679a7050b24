/*
 * Binds one playlist or folder row for PlaylistAdapter, and clearViews undoes that binding. A row
 * is pickable unless its id equals the adapter's selectedId. Pickable rows get a click listener
 * and normal text colour; the excluded row gets dimmed text and no new listener. Folders show a
 * folder icon and no subtitle, while playlists show a track count and a cover.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.clicks.ClickDispatcher;
import app.image.ImageLoader;
import theme.ThemeUtils;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Playlist;

public final class PlaylistHolder extends GenericViewHolder {

    public final PlaylistAdapter adapter;

    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView coverView;
    public final ImageView indicatorView;

    public PlaylistHolder(PlaylistAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        titleView = itemView.findViewById(R.id.tvLabel);
        subtitleView = itemView.findViewById(R.id.tvArtistName);
        coverView = itemView.findViewById(R.id.ivCover);
        indicatorView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public final void bind(Object o) {
        item = (Playlist) o;

        // With selectedId null every row is pickable. Otherwise only the playlist whose id matches
        // is excluded.
        boolean canPick = (adapter.selectedId == null) || (!adapter.selectedId.equals(((Playlist) item).getId()));
        if (canPick) {
            itemView.setOnClickListener(new ClickDispatcher(16, this));
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
        }

        titleView.setText(((Playlist) item).getName());

        if (((Playlist) item).getType() != Playlist.PlaylistType.Folder) {
            subtitleView.setText(itemView.getContext().getString(R.string.titles_count, ((Playlist) item).getTracksCount()));
            subtitleView.setVisibility(View.VISIBLE);
            // For non-folders this replaces the indicator state set above: it is visible only
            // outside pick mode and when pickable, so in pick mode it is hidden. Folders keep the
            // state chosen above.
            if (!adapter.pickMode && canPick) {
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                indicatorView.setVisibility(View.INVISIBLE);
            }
        } else {
            subtitleView.setText(null);
            subtitleView.setVisibility(View.GONE);
        }

        if (((Playlist) item).getType() == Playlist.PlaylistType.Folder) {
            coverView.setImageResource(ThemeUtils.resolveAttr(itemView.getContext(), R.attr.ic_playlist_folder));
        } else {
            coverView.setImageResource(ThemeUtils.resolveAttr(itemView.getContext(), R.attr.ic_playlist_placeholder));
            // The cover size is fixed at 120, and folders never load a cover.
            String cUri = ((Playlist) item).getCoverUri(120);
            if (cUri != null) ImageLoader.load(cUri, coverView);
        }

        int colorRes = canPick ?  R.attr.textColor :  R.attr.colorTextDimmed;
        // The theme attribute is resolved to a colour resource id before getColor reads it.
        titleView.setTextColor(itemView.getContext().getResources().getColor(ThemeUtils.resolveAttr(itemView.getContext(), colorRes)));
    }

    @Override
    public final void clearViews() {
        titleView.setText(null);
        subtitleView.setText(null);
        coverView.setImageResource(ThemeUtils.resolveAttr(itemView.getContext(), R.attr.placeholder_player));
        itemView.setOnClickListener(null);
    }
}
