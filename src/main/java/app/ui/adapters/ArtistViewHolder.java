/*
 * Binds one artist row (its name, its cover image and a click handler), or clears the row when the
 * adapter has no artist for that position.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Artist;

import app.clicks.ClickDispatcher;
import app.image.ImageLoader;
import theme.ThemeUtils;

public final class ArtistViewHolder extends ArtistBaseViewHolder
{

    public final ArtistListAdapter adapter;
    public final TextView artistName;
    public final ImageView cover;

    public ArtistViewHolder(ArtistListAdapter artistListAdapter, View view)
    {
        super(view);

        adapter = artistListAdapter;
        artistName = (TextView)view.findViewById(R.id.tvArtistName);
        cover = (ImageView)view.findViewById(R.id.ivCover);
    }

    @Override
    public void clearViews()
    {
        // Undoes everything bindArtist sets, including the click listener, so an empty recycled
        // row does not react to taps.
        artistName.setText(null);
        int i = ThemeUtils.resolveAttr(itemView.getContext(), R.attr.placeholder_artist);
        cover.setImageResource(i);
        itemView.setOnClickListener(null);
    }

    @Override
    public void bindArtist(Artist artist)
    {
        item = artist;
        String name = artist.getName();
        artistName.setText(name);
        ImageView imageview = cover;
        // The theme placeholder goes in before loading, so a recycled row does not show the
        // previous artist's cover. It stays when there is no cover URI.
        int i = ThemeUtils.resolveAttr(itemView.getContext(), R.attr.placeholder_artist);
        imageview.setImageResource(i);
        String coverUri = ((Artist)item).getCoverUri(120);
        if(coverUri != null)
            ImageLoader.load(coverUri, cover, true, null);
        // Row clicks go to ClickDispatcher with code 8 and this holder.
        itemView.setOnClickListener(new ClickDispatcher(8, this));
    }
}
