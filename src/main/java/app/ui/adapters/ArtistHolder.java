/*
 * Holds the artist name and cover views of one artist entry for a SearchResultsAdapter. The artist
 * field is left null here.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Artist;

public final class ArtistHolder extends BaseSearchViewHolder {

     public final TextView artistNameView;
     public final ImageView coverView;
    public final SearchResultsAdapter adapter;

    public Artist artist;

    /**
     * Both views are looked up once and yield null if the layout lacks their ids.
     */
    public ArtistHolder(SearchResultsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        artistNameView = (TextView) itemView.findViewById(R.id.tvArtistName);
        coverView = (ImageView) itemView.findViewById(R.id.ivCover);
    }
}
