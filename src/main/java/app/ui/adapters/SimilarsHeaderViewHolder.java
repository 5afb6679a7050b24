/*
 * Header row of the artist list, filled from the adapter's headerTitle and header strings rather
 * than from an artist.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Artist;

public final class SimilarsHeaderViewHolder extends ArtistBaseViewHolder
{

    public final ArtistListAdapter adapter;
    public final TextView title;
    public final TextView label;
    public final ImageView moreButton;

    public SimilarsHeaderViewHolder(ArtistListAdapter artistListAdapter, View view)
    {

        super(view);

        adapter = artistListAdapter;
        title = (TextView)view.findViewById(R.id.tvTitle);
        label = (TextView)view.findViewById(R.id.tvLabel);
        moreButton = (ImageView)view.findViewById(R.id.ivMoreBtn);
    }

    /**
     * The header has nothing to reset, so this does nothing.
     */
    @Override
    public void clearViews()
    {
    }

    @Override
    public void bindArtist(Artist artist)
    {
        // The argument is null when the call comes from ArtistListAdapter.bindRow; it is only
        // stored.
        item = artist;
        String headerTitle = adapter.headerTitle;
        title.setText(headerTitle);
        String header = adapter.header;
        label.setText(header);
        // The button is hidden but still takes its space.
        moreButton.setVisibility(View.INVISIBLE);
    }
}
