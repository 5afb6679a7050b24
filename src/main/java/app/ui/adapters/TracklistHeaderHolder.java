package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Album;

/**
 * Album header row of an album track list (album_tracklist_header). The album field is assigned
 * by TrackListAdapter on every bind and read by AlbumHeaderClickListener when clicked.
 */
public final class TracklistHeaderHolder extends TrackListHolder {

    public final TrackListAdapter adapter;

    public final ImageView coverView;
    public final TextView titleView;
    public final TextView artistView;
    public final TextView infoView;
    public final ImageView favoriteView;
    public final ImageView actionView;
    public Album album;

    public TracklistHeaderHolder(TrackListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        coverView = (ImageView) view.findViewById(R.id.ivCover);
        titleView = (TextView) view.findViewById(R.id.tvAlbum);
        artistView = (TextView) view.findViewById(R.id.tvArtist);
        infoView = (TextView) view.findViewById(R.id.tvDescription);
        favoriteView = (ImageView) view.findViewById(R.id.ivFavoriteBtn);
        actionView = (ImageView) view.findViewById(R.id.ivMoreBtn);
    }
}
