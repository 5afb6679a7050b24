/*
 * Holds the views of one track row in ArtistDetailAdapter: track number, title, more button and a
 * current-track indicator, plus the bound Track. TrackRowClickListener reads the adapter's
 * listener and the track field from this holder to open the track menu or to play the track.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Track;

public final class PlaylistTrackViewHolder extends BaseViewHolder {
    public final View currentTrackView;
    public final TextView label;
    public final ArtistDetailAdapter adapter;
    public final ImageView moreButton;
    public final TextView trackNumber;
    public Track track;

    public PlaylistTrackViewHolder(ArtistDetailAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.trackNumber = itemView.findViewById(R.id.tvTrackNum);
        this.label = itemView.findViewById(R.id.tvLabel);
        itemView.findViewById(R.id.vwDivider);
        this.moreButton = itemView.findViewById(R.id.ivMore);
        this.currentTrackView = itemView.findViewById(R.id.lytCurrentTrack);
    }
}
