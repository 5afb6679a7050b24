/*
 * Binds one album row for AlbumAdapter. It shows the artist and title, a quality icon when the
 * album has one, and a placeholder cover that a loaded image can replace. It also shows a playing
 * marker when the adapter's current track belongs to this album.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.clicks.ClickDispatcher;
import app.image.ImageLoader;
import theme.ThemeUtils;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Album;

public final class AlbumRowHolder extends GenericViewHolder {

    public final AlbumAdapter adapter;

    public final TextView artistView;
    public final TextView titleView;
    public final ImageView coverView;
    public final ImageView qualityView;
    public final View indicatorView;

    public AlbumRowHolder(AlbumAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        artistView = (TextView) itemView.findViewById(R.id.tvArtistName);
        titleView = (TextView) itemView.findViewById(R.id.tvLabel);
        coverView = (ImageView) itemView.findViewById(R.id.ivCover);
        qualityView = (ImageView) itemView.findViewById(R.id.ivQuality);
        indicatorView = itemView.findViewById(R.id.lytCurrentTrack);
    }

    @Override
    public final void bind(Object o) {
        // item is inherited from GenericViewHolder, so each use below casts it back to Album.
        item = (Album) o;

        // The marker shows only when a current track exists, has an album id, and that id equals
        // this album's id. A track with a null album id hides it.
        boolean isCurrentTrack = (adapter.currentTrack != null)
                && (adapter.currentTrack.getAlbumID() != null)
                && (adapter.currentTrack.getAlbumID().equals(((Album) item).getId()));
        indicatorView.setVisibility(isCurrentTrack ? View.VISIBLE : View.GONE);

        artistView.setText(((Album) item).getArtist().getName());
        titleView.setText(((Album) item).getTitle());

        int qualityIcon = ((Album) item).getQualityIcon(itemView.getContext());
        // Zero means there is no icon resource. The view is then INVISIBLE rather than GONE, so it
        // keeps its space in the row.
        boolean qualityRes = qualityIcon != 0;
        qualityView.setVisibility(qualityRes ? View.VISIBLE : View.INVISIBLE);
        if (qualityRes) qualityView.setImageResource(qualityIcon);

        // The placeholder is set before any load, so a reused row never keeps the previous album's
        // cover.
        coverView.setImageResource(ThemeUtils.resolveAttr(itemView.getContext(), R.attr.placeholder_player));
        // The cover size is 400 on tablet layouts and 120 otherwise. With a null URI the
        // placeholder stays.
        String cUri = ((Album) item).getCoverUri(adapter.tablet ? 400 : 120);
        if (cUri != null) ImageLoader.load(cUri, coverView);

        itemView.setOnClickListener(new ClickDispatcher(4, this));
    }
}
