/*
 * Shows one track of EditTrackAdapter and wires the row's touch input to it. The constructor hides
 * the more button and arms the cover to start a drag; bind fills the views from a Track and sets
 * the tap handler; clearViews resets the views and removes that handler.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Track;

import app.image.ImageLoader;
import theme.ThemeUtils;

/**
 * A row of EditTrackAdapter: title, artist, album and cover of a track, with a bar on the playing
 * one. A tap plays the track; pressing the cover picks the row up to drag it.
 */
public final class EditTrackHolder extends GenericViewHolder {
    public final EditTrackAdapter adapter;
    public final TextView label;
    public final TextView artistName;
    public final TextView album;
    public final View currentTrackBar;
    public final ImageView cover;

    @SuppressLint("ClickableViewAccessibility")
    public EditTrackHolder(EditTrackAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        label = (TextView) view.findViewById(R.id.tvLabel);
        artistName = (TextView) view.findViewById(R.id.tvArtistName);
        album = (TextView) view.findViewById(R.id.tvAlbum);
        currentTrackBar = view.findViewById(R.id.lytCurrentTrack);
        cover = (ImageView) view.findViewById(R.id.ivCover);
        // The more button is hidden on every row of this list.
        view.findViewById(R.id.ivMore).setVisibility(View.GONE);
        // A drag starts only on finger down and only when the adapter has a drag listener;
        // returning false leaves the touch unconsumed.
        cover.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && adapter.dragListener != null) {
                adapter.dragListener.onStartDrag(this);
            }
            return false;
        });
    }

    @Override
    public void bind(Object data) {
        // Kept in the base holder's item field.
        item = data;
        final Track track = (Track) data;
        label.setText(track.getTitle());
        artistName.setText(track.getArtist() != null ? track.getArtist().getName() : null);
        album.setText(track.getAlbum() != null ? track.getAlbum().getTitle() : null);
        // The bar shows when this row's adapter position equals playingIndex, so the default of -1
        // shows it on no row.
        currentTrackBar.setVisibility(getAdapterPosition() == adapter.playingIndex ? View.VISIBLE : View.GONE);
        // The placeholder goes first so that a reused row never keeps an earlier cover, whether or
        // not a cover URI follows.
        cover.setImageResource(ThemeUtils.resolveResourceId(itemView.getContext(), R.attr.placeholder_player));
        String coverUri = track.getAlbum() != null ? track.getAlbum().getCoverUri(120) : null;
        if (coverUri != null) {
            ImageLoader.load(coverUri, cover);
        }
        // The lambda captures the track of this bind, so a tap plays the track shown.
        itemView.setOnClickListener(v -> adapter.onTrackClicked(track));
    }

    @Override
    public void clearViews() {
        label.setText(null);
        artistName.setText(null);
        album.setText(null);
        currentTrackBar.setVisibility(View.GONE);
        cover.setImageResource(ThemeUtils.resolveResourceId(itemView.getContext(), R.attr.placeholder_player));
        // Removing the listener stops a cleared row from playing the track it showed before.
        itemView.setOnClickListener(null);
    }
}
