/*
 * Holds the views of one album row shown by ArtistDetailAdapter. The constructor looks up the
 * album label, artist label, cover and favorite button once, and it hides the description and
 * more-button views.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Artist;

public final class AlbumViewHolder extends BaseViewHolder {
    public final TextView albumLabel;
    public final TextView artistLabel;
    public final ImageView coverView;
    public final ArtistDetailAdapter adapter;
    public final ImageView favoriteButton;
    public Artist artist;

    public AlbumViewHolder(ArtistDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.albumLabel = itemView.findViewById(R.id.tvAlbum);
        this.artistLabel = itemView.findViewById(R.id.tvArtist);
        // The views are hidden at construction rather than at bind time, so they stay hidden for
        // the life of the holder.
        itemView.findViewById(R.id.tvDescription).setVisibility(View.GONE);
        this.coverView = itemView.findViewById(R.id.ivCover);
        this.favoriteButton = itemView.findViewById(R.id.ivFavoriteBtn);
        itemView.findViewById(R.id.ivMoreBtn).setVisibility(View.GONE);
    }
}
