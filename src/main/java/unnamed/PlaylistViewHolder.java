package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.Playlist;

import app.image.ImageLoader;
import theme.ThemeUtils;
import ui.tracklist.TrackViewHolder;

/**
 * A row of PlaylistFolderAdapter (v2_list_playlist_folder_item): a playlist or folder with its
 * title, subtitle and cover (the theme's playlist placeholder when it has no image). Tapping the
 * row hands the playlist to the adapter's listener (ClickDispatcher kind 1).
 */
public final class PlaylistViewHolder extends TrackViewHolder {
    /** The Kotlin stability marker that ClickDispatcher kind 1 reads. */
    public static final int DEFAULT_POSITION = 0;

    public final PlaylistFolderAdapter adapter;
    public final ImageView coverView;
    public final ImageView emptyCoverView;
    public final TextView titleView;
    public final TextView subtitleView;

    public PlaylistViewHolder(PlaylistFolderAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.coverView = (ImageView) view.findViewById(R.id.ivCover);
        this.emptyCoverView = (ImageView) view.findViewById(R.id.ivCoverEmpty);
        this.titleView = (TextView) view.findViewById(R.id.tvLabel);
        this.subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
    }

    @Override
    public void bind(Object obj) {
        Playlist playlist = (Playlist) obj;
        this.item = playlist;
        titleView.setText(playlist.getTitle());
        subtitleView.setText(playlist.getSubtitle());
        // A recycled row still shows the previous cover, so it is cleared before the new load.
        coverView.setImageBitmap(null);
        String imageUri = playlist.getImageUri(400);
        emptyCoverView.setVisibility(imageUri == null ? View.VISIBLE : View.INVISIBLE);
        if (imageUri != null) {
            ImageLoader.load(imageUri, coverView);
        }
        itemView.setOnClickListener(new ClickDispatcher(1, adapter, playlist));
    }

    @Override
    public void bindEmpty() {
        this.item = null;
        titleView.setText(null);
        subtitleView.setText(null);
        coverView.setImageResource(ThemeUtils.resolveResourceId(coverView.getContext(), R.attr.v2ImgPlaceholderPlaylist));
        itemView.setOnClickListener(null);
    }
}
