/*
 * Holds the label, artist and cover views of one playlist entry for a SearchResultsAdapter. The
 * playlist field is left null here.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Playlist;

public final class PlaylistPickHolder extends BaseSearchViewHolder {
     public final TextView labelView;
     public final TextView artistView;
     public final ImageView coverView;
    public final SearchResultsAdapter adapter;

    public Playlist playlist;

    /**
     * The views are looked up once and yield null if the layout lacks those ids.
     */
    public PlaylistPickHolder(SearchResultsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        labelView = (TextView) itemView.findViewById(R.id.tvLabel);
        artistView = (TextView) itemView.findViewById(R.id.tvArtistName);
        coverView = (ImageView) itemView.findViewById(R.id.ivCover);
    }
}
