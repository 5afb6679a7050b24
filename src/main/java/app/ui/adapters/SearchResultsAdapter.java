/*
 * Flattens a SearchResult into one list of rows. For tracks, albums, artists and playlists, in
 * that order, each section is a SortOption header followed by that section's items. Only the
 * section named by filterType lists all its items, and every other section shows at most five.
 * getItemViewType maps each row to a code by its class: 0 header, 1 track, 2 album, 3 artist, 4
 * playlist. onBindViewHolder and onCreateViewHolder switch on those same codes, and clicks go
 * through ClickDispatcher codes or SearchTrackClickListener.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import theme.ThemeUtils;
import unnamed.StringUtils;

import app.clicks.ClickDispatcher;
import app.ui.SearchFragment;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.PeldelinApplication;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.SearchResult;
import com.peldelin.aremote.appv1.remote.model.Track;

import java.util.ArrayList;

/* Adapter for the search results, with one section per result type */
public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as the application context rather than the caller's context; the header titles are
     * read from it.
     */
    public final Context appContext;
    /**
     * Set from a SearchFragment; SearchTrackClickListener casts it back to that class, and a null
     * listener makes track clicks do nothing.
     */
    public final ListItemMarker listener;
    public final SearchResult searchResult;
    /**
     * Flat row list that mixes SortOption headers with Track, Album, Artist and Playlist items;
     * adapter positions index straight into it.
     */
    public final ArrayList items;
    /**
     * A track row shows its indicator when its id equals this track's id, and an album row does
     * when its id equals this track's album id; null hides every indicator.
     */
    public Track currentTrack;

    public SearchResultsAdapter(Context context, SearchResult searchResult, Track currentTrack, SearchFragment listener,
                                    String filterType) {
        this.appContext = context.getApplicationContext();
        this.listener = listener;

        this.searchResult = searchResult;
        this.currentTrack = currentTrack;
        // Sections are appended in a fixed order, so tracks come first. A null filterType expands
        // none of them, and any other value expands only the section whose name it equals.
        items = new ArrayList<>();

        /* Add top tracks */
        this.addSection(searchResult.getTrackResults(), R.string.search_top_track, 1,
                filterType != null && filterType.equals("track"));
        this.addSection(searchResult.getAlbumResults(), R.string.search_top_album, 2,
                filterType != null && filterType.equals("album"));
        this.addSection(searchResult.getArtistResults(), R.string.search_top_artist, 3,
                filterType != null && filterType.equals("artist"));
        this.addSection(searchResult.getPlaylistResults(), R.string.search_top_playlist, 4,
                filterType != null && filterType.equals("playlist"));
    }



    /**
     * Appends one section to items, and a null SearchItems adds nothing. A collapsed section with
     * no items adds nothing, not even its header; an expanded section always adds its header, then
     * every item. The header detail shows getTotal, not the list size: a collapsed section with 12
     * loaded items and a total of 40 adds a header reading (40) and the first 5 items.
     */
    public final void addSection(SearchResult.SearchItems items, int titleKey, int sectionType, boolean expanded) {
        if (items == null) {
            return;
        }
        int count;

        /* Show up to 5 items */
        String numofitems = String.format("(%d)", new Object[]{items.getTotal()});
        Context context = this.appContext;
        int i;
        if (!expanded) {
            count = Math.min(items.getItems().size(), 5);
            if (count > 0) {
                // The header's last argument carries the expanded flag, which binding reads as
                // enabled to choose between the show-all and hide labels.
                this.items.add(new SortOption(sectionType, context.getString(titleKey), numofitems, expanded));
                for (i = 0; i < count; i++) {
                    this.items.add(items.getItems().get(i));
                }
            }
        } else {
            this.items.add(new SortOption(sectionType, context.getString(titleKey), numofitems, expanded));
            this.addItems(items);
        }

    }

    /**
     * Appends every loaded item of the section in order; null input adds nothing.
     */
    public final void addItems(SearchResult.SearchItems searchItems) {
        if (searchItems == null) {
            return;
        }
        this.items.addAll(searchItems.getItems());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These codes must match the branches in onBindViewHolder and onCreateViewHolder.
        Object item = this.items.get(position);
        if (item instanceof SortOption) {
            return 0;
        }
        if (item instanceof Artist) {
            return 3;
        }
        if (item instanceof Track) {
            return 1;
        }
        if (item instanceof Album) {
            return 2;
        }
        return item instanceof Playlist ? 4 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rv, int position) {
        BaseSearchViewHolder holder = (BaseSearchViewHolder) rv;
        // Uses the holder's own view type, which RecyclerView sets from getItemViewType, so each
        // cast below matches the holder built in onCreateViewHolder.
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            SearchSectionViewHolder holder2 = (SearchSectionViewHolder) holder;
            SortOption sort = (SortOption) this.items.get(position);
            holder2.header = sort;
            holder2.label.setText(sort.name.toUpperCase());
            holder2.labelDetail.setText(sort.value);

            // enabled is the expanded flag from addSection: a collapsed section offers show all,
            // and an expanded one offers hide.
            int stringRes = !sort.enabled ? R.string.tracks_show_all : R.string.tracks_hide;
            holder2.showAllView.setText(stringRes);
            holder2.showAllView.setVisibility(View.VISIBLE);
            // The header click goes to ClickDispatcher with code 20 and this holder, which carries
            // the SortOption in its header field.
            holder2.showAllView.setOnClickListener(new ClickDispatcher(20, holder2));
        } else if (viewType == 1) {
            TrackViewHolder holder2 = (TrackViewHolder) holder;
            Track track = (Track) this.items.get(position);
            holder2.track = track;
            Track currentTrack = holder2.adapter.currentTrack;
            // Tracks match by id, so a different Track object with the same id as the current
            // track still shows the indicator.
            int visibility = currentTrack != null && currentTrack.getId().equals(track.getId()) ? View.VISIBLE : View.GONE;
            holder2.currentTrackView.setVisibility(visibility);
            String name = track.getArtist().getName();
            holder2.artistName.setText(name);

            holder2.label.setText(track.getTitle());

            String title = track.getAlbum().getTitle();
            holder2.albumLabel.setText(title);

            View item = holder2.itemView;
            int quality = track.getQualityIcon(item.getContext());
            int qualityVisibility = quality != 0 ? View.VISIBLE : View.INVISIBLE;
            holder2.qualityView.setVisibility(qualityVisibility);
            if (quality != 0) {
                holder2.qualityView.setImageResource(quality);
            }

            // The themed placeholder is set first, so a recycled row shows it instead of the
            // previous row's cover until a load replaces it; it stays when there is no cover URI.
            int resid = ThemeUtils.resolveResourceId(item.getContext(), R.attr.placeholder_player);
            holder2.coverView.setImageResource(resid);

            String cover = track.getAlbum().getCoverUri(120);
            if (cover != null) {

                ImageLoader.load(cover, holder2.coverView, false, null);
            }

            // The more button uses listener type 0, which opens the track menu, and the whole row
            // uses type 1, which plays the track.
            holder2.moreButton.setOnClickListener(new SearchTrackClickListener(holder2, 0));
            item.setOnClickListener(new SearchTrackClickListener(holder2, 1));

            // The streaming-service bitmap comes from the application's music service client; when
            // it is null, the tinted disk icon prepared by the holder is shown.
            Bitmap bitmap = holder2.track.getStreamingServiceIcon(PeldelinApplication.instance.musicService.remoteClient);
            ImageView disk = holder2.diskView;
            if (bitmap != null) {
                disk.setImageBitmap(bitmap);
            } else {

                disk.setImageDrawable(holder2.diskDrawable);

            }
        } else if (viewType == 3) {
            ArtistHolder holder2 = (ArtistHolder) holder;
            Artist artist = (Artist) this.items.get(position);
            holder2.artist = artist;
            holder2.artistNameView.setText(artist.getName());

            View item = holder2.itemView;
            int imgPlaceholder = ThemeUtils.resolveResourceId(item.getContext(), R.attr.placeholder_artist);
            holder2.coverView.setImageResource(imgPlaceholder);

            String cover = holder2.artist.getCoverUri(120);
            if (cover != null) {
                ImageLoader.load(cover, holder2.coverView, true, null);
            }


            // Artist, playlist and album rows send clicks to ClickDispatcher with codes 18, 19 and
            // 17, passing the holder that carries the bound item.
            item.setOnClickListener(new ClickDispatcher(18, holder2));
        } else if (viewType == 4) {
            PlaylistPickHolder holder2 = (PlaylistPickHolder) holder;
            Playlist playlist = (Playlist) this.items.get(position);
            holder2.playlist = playlist;
            holder2.labelView.setText(playlist.getName());
            // Folder playlists show no subtitle; other playlists show their track count through
            // the titles_count string.
            if (playlist.getType() == Playlist.PlaylistType.Folder) {
                holder2.artistView.setText(null);
            } else {
                String numOfTracks = holder2.itemView.getContext().getString(R.string.titles_count,
                        playlist.getTracksCount());
                holder2.artistView.setText(numOfTracks);
            }

            View item = holder2.itemView;
            int imgPlaceholderRes = ThemeUtils.resolveResourceId(item.getContext(), R.attr.placeholder_player);
            holder2.coverView.setImageResource(imgPlaceholderRes);
            String cover = holder2.playlist.getCoverUri(120);
            if (cover != null) {
                ImageLoader.load(cover, holder2.coverView, false, null);
            }


            item.setOnClickListener(new ClickDispatcher(19, holder2));
        } else {
            // Type 2, and any code not handled above, binds as an album row.
            AlbumHeaderHolder holder2 = (AlbumHeaderHolder) holder;
            Album album = (Album) this.items.get(position);
            holder2.album = album;
            Track currentTrack = holder2.adapter.currentTrack;
            // The indicator compares the current track's album id with this album's id, so it
            // shows on the album of the current track.
            int visibility = currentTrack != null && currentTrack.getAlbumID().equals(album.getId()) ? View.VISIBLE : View.GONE;
            holder2.indicatorView.setVisibility(visibility);
            String artistName = album.getArtist().getName();
            holder2.artistView.setText(artistName);
            holder2.titleView.setText(album.getTitle());

            View item = holder2.itemView;
            int imgPlaceHolderRes = ThemeUtils.resolveResourceId(item.getContext(), R.attr.placeholder_player);
            holder2.coverView.setImageResource(imgPlaceHolderRes);

            String cover = album.getCoverUri(120);
            if (cover != null) {
                ImageLoader.load(cover, holder2.coverView, false, null);
            }
            int quality = album.getQualityIcon(item.getContext());
            int qualityVisibility = quality == 0 ? View.INVISIBLE : View.VISIBLE;
            holder2.qualityView.setVisibility(qualityVisibility);
            if (quality != 0) {
                holder2.qualityView.setImageResource(quality);
            }

            item.setOnClickListener(new ClickDispatcher(17, holder2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new SearchSectionViewHolder(this, StringUtils.inflate(p, R.layout.search_section_item, p, false));
        } else if (viewType == 1) {
            holder = new TrackViewHolder(this, StringUtils.inflate(p, R.layout.list_track_item, p, false));
        } else if (viewType == 3) {
            holder = new ArtistHolder(this, StringUtils.inflate(p, R.layout.list_artist_item, p, false));
        } else if (viewType == 4) {
            holder = new PlaylistPickHolder(this, StringUtils.inflate(p, R.layout.list_playlist_item, p, false));
        } else {
            holder = new AlbumHeaderHolder(this, StringUtils.inflate(p, R.layout.list_album_item, p, false));
        }

        return holder;
    }
}
