/*
 * Holds the views of one album card shown by an ArtistDetailAdapter. The constructor looks up the
 * artist, title, cover, quality and indicator views once, and the album field is left null here.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Album;

public final class AlbumCardHolder extends BaseViewHolder {

     public final TextView artistView;
     public final TextView titleView;
     public final ImageView coverView;
     public final ImageView qualityView;
     public final View indicatorView;
    public final ArtistDetailAdapter adapter;

    public Album album;


    /**
     * Each lookup yields null if the inflated layout lacks that id, so the layout must provide all
     * five.
     */
    public AlbumCardHolder(ArtistDetailAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        artistView = (TextView) view.findViewById(R.id.tvArtistName);
        titleView = (TextView) view.findViewById(R.id.tvLabel);
        coverView = (ImageView) view.findViewById(R.id.ivCover);
        qualityView = (ImageView) view.findViewById(R.id.ivQuality);
        indicatorView = view.findViewById(R.id.lytCurrentTrack);

    }
}
