/*
 * Builds one flat list of mixed row types for an artist detail screen and binds each row according
 * to the class of its item. populateItems lays out the rows: the artist itself, an optional
 * top-tracks header with up to three tracks (or all of them when showAll is set), then an albums
 * header and the entries of similarArtists. getItemViewType maps each item's class to a view type,
 * onCreateViewHolder picks a layout for that type, and onBindViewHolder fills it. Binding reads
 * headerIndex and currentTrack, so after showAll changes, populateItems must run before the rows
 * are bound again.
 */
package app.ui.adapters;

import app.image.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.Track;

import analytics.crashlytics.PlayNextCallback;
import app.clicks.ClickDispatcher;
import app.image.ImageLoader;
import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;
import theme.ThemeUtils;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ArtistDetailAdapter extends RecyclerAdapter
{
    /**
     * Entries placed after the albums header, whose text shows how many there are. A null list
     * gives a count of 0 and no entries.
     */
    public final List similarArtists;
    public final Context context;
    public final PlayNextCallback listener;
    /**
     * When false, the top-tracks section is cut to three rows. populateItems reads this flag.
     */
    public boolean showAll;
    public final Artist artist;
    public final List tracks;
    /**
     * Compared with each track row and album card to decide whether it shows the now-playing
     * indicator.
     */
    public Track currentTrack;
    /**
     * Position of the top-tracks header: 1 when track rows exist, -1 otherwise.
     */
    public int headerIndex;
    /**
     * A new list is built on every populateItems call. getItemCount and every bind read from it.
     */
    public ArrayList items;

    public ArtistDetailAdapter(Context context, Artist artist, List list, List list1, Track track, 
            PlayNextCallback callback)
    {
        headerIndex = -1;
        // Keeps the application context rather than the one passed in, so the adapter does not
        // hold on to an activity. Here it is used only for string lookups.
        this.context = context.getApplicationContext();
        listener = callback;
        showAll = false;
        this.artist = artist;
        similarArtists = list;
        tracks = list1;
        currentTrack = track;
        // Building the rows here makes getItemCount valid as soon as the adapter exists.
        populateItems();
    }

    public final void populateItems()
    {
        items = new ArrayList();
        items.add(artist);
        // j is the number of track rows: 0 without a track list, otherwise the list size, capped
        // at three unless showAll is set. Example: 5 tracks give 3 with showAll false and 5 with
        // showAll true.
        int j;
        if(tracks != null)
        {
            int i;
            if(showAll)
                i = tracks.size();
            else
                i = Math.min(tracks.size(), 3);
            j = i;
        } else
        {
            j = 0;
        }
        // The header is added only when there is at least one track row, and it goes at position
        // 1, right after the artist. With no track rows, headerIndex goes back to -1, so no header
        // shows the toggle.
        if(j > 0)
        {
            headerIndex = 1;
            items.add(new QueryHolder(context.getString(R.string.artist_top_tracks)));
            int k = 0;
            while(k < j) 
            {
                items.add(tracks.get(k));
                k++;
            }
        } else
        {
            headerIndex = -1;
        }
        // The albums header is always added, even for a count of 0. Example: 5 tracks, showAll
        // false and 4 entries give the artist, the top-tracks header, 3 tracks, a header showing
        // 4, and the 4 entries: 10 rows.
        int albumCount;
        if(similarArtists != null)
            albumCount = similarArtists.size();
        else
            albumCount = 0;
        items.add(new QueryHolder(context.getString(R.string.artist_x_albums, new Object[] {
            Integer.valueOf(albumCount)
        })));
        if(similarArtists != null)
            items.addAll(similarArtists);
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final int getItemViewType(int index)
    {
        // View types are 0 for the artist, 1 for a section header, 2 for a track and 3 for an
        // album. Any other class falls back to 0.
        Object obj = items.get(index);
        if(obj instanceof Artist)
            return 0;
        if(obj instanceof QueryHolder)
            return 1;
        if(obj instanceof Track)
            return 2;
        return !(obj instanceof Album) ? 0 : 3;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder recyclerviewholder, int index)
    {
        BaseViewHolder baseviewholder = (BaseViewHolder)recyclerviewholder;
        // Each holder cast relies on onCreateViewHolder having built that holder class for the
        // same view type.
        if(baseviewholder.getItemViewType() == 0)
        {
            AlbumViewHolder albumviewholder = (AlbumViewHolder)baseviewholder;
            Artist artist = (Artist)items.get(index);
            albumviewholder.artist = artist;

            String s = artist.getName();
            albumviewholder.albumLabel.setText(s);
            // The count text comes from the artist's own total, not from the list size used in the
            // albums header.
            String s1 = albumviewholder.itemView.getContext().getString(R.string.artist_x_albums, new Object[] {
                Integer.valueOf(artist.getTotalAlbums())
            });
            albumviewholder.artistLabel.setText(s1);
            // The artist row hides its album count line.
            albumviewholder.artistLabel.setVisibility(View.GONE);
            // A rounded theme placeholder is shown first, so a recycled row never shows the
            // previous cover while the 800-pixel cover loads. Without a cover URI the placeholder
            // stays.
            Bitmap placeholder = BitmapFactory.decodeResource(albumviewholder.itemView.getContext().getResources(), ThemeUtils.resolveAttr(albumviewholder.itemView.getContext(), R.attr.placeholder_artist_big));
            placeholder.getWidth();
            ImageView imageview = albumviewholder.coverView;
            Bitmap bitmap = BitmapUtils.toRoundedBitmap(placeholder, true);
            imageview.setImageBitmap(bitmap);
            s1 = artist.getCoverUri(800);
            if(s1 != null)
                ImageLoader.load(s1, albumviewholder.coverView, true, null);
            // index is reused to hold the favorite icon, picked from the theme according to the
            // artist's favorite state.
            index = ThemeUtils.resolveAttr(albumviewholder.itemView.getContext(), artist.isFavorite()? R.attr.ic_favorite_on_24dp: R.attr.ic_favorite_off_24dp);
            albumviewholder.favoriteButton.setImageResource(index);
            // Code 6 goes to ClickDispatcher together with this holder, whose artist field was set
            // above.
            albumviewholder.favoriteButton.setOnClickListener(new ClickDispatcher(6, albumviewholder));
        } else
        if(baseviewholder.getItemViewType() == 1)
        {
            SectionHeaderViewHolder sectionheaderviewholder = (SectionHeaderViewHolder)baseviewholder;
            QueryHolder queryholder=(QueryHolder)items.get((index));

            boolean flag1 = showAll;
            // only the top tracks section offers the show all / hide toggle
            boolean flag = true;
            int j;
            if(index != headerIndex)
                flag = false;

            // Section titles are shown in upper case. The toggle text says hide when all tracks
            // are shown and show all otherwise.
            String s2 = queryholder.query.toUpperCase();
            sectionheaderviewholder.label.setText(s2);
            if(flag1)
                index = R.string.tracks_hide;
            else
                index = R.string.tracks_show_all;
            sectionheaderviewholder.showAllView.setText(index);
            TextView textview1 = sectionheaderviewholder.showAllView;
            if(flag)
                j = View.VISIBLE;
            else
                j = View.GONE;
            textview1.setVisibility(j);

            // The listener is set on every header, whether or not its toggle is visible.
            sectionheaderviewholder.showAllView.setOnClickListener(new ClickDispatcher(7, sectionheaderviewholder));
        } else
        if(baseviewholder.getItemViewType() == 2)
        {
            PlaylistTrackViewHolder playlisttrackviewholder=(PlaylistTrackViewHolder)baseviewholder;
            Track track_1 = (Track)items.get(index);
            playlisttrackviewholder.track = track_1;
            // The current track is read through the holder's adapter. A row is marked only when
            // both ids match, so a null current track marks no row.
            Track track = ((PlaylistTrackViewHolder) (playlisttrackviewholder)).adapter.currentTrack;
            if(track != null && track.getId().equals(track_1.getId()))
                index = View.VISIBLE;
            else
                index = View.GONE;
            playlisttrackviewholder.currentTrackView.setVisibility(index);
            String s3 = track_1.getTitle();
            playlisttrackviewholder.label.setText(s3);
            // Track numbers are padded to two digits, so 7 shows as 07.
            String s4 = String.format("%02d", new Object[] {
                Integer.valueOf(track_1.getTrackNumber())
            });
            playlisttrackviewholder.trackNumber.setText(s4);
            // The more button and the whole row get separate listeners, told apart by codes 0 and
            // 1.
            playlisttrackviewholder.moreButton.setOnClickListener(new TrackRowClickListener(playlisttrackviewholder, 0));
            playlisttrackviewholder.itemView.setOnClickListener(new TrackRowClickListener(playlisttrackviewholder, 1));
        } else
        {
            AlbumCardHolder albumcardholder = (AlbumCardHolder)baseviewholder;
            Album album_1 =(Album)items.get(index);
            albumcardholder.album =   album_1;
            Track track2 = ((AlbumCardHolder) (albumcardholder)).adapter.currentTrack;
            // A card is marked when the current track's album id equals this album's id. A null
            // current track or a null album id leaves it unmarked.
            if(track2 != null && track2.getAlbumID() != null && track2.getAlbumID().equals(album_1.getId()))
                index = View.VISIBLE;
            else
                index = View.GONE;

            albumcardholder.indicatorView.setVisibility(index);
            String s5 = album_1.getArtist().getName();
            albumcardholder.artistView.setText(s5);
            String title = album_1.getTitle();
            albumcardholder.titleView.setText(title);
            // The placeholder is set before the 120-pixel cover loads, so a recycled card does not
            // keep an old cover.
            int i2 = ThemeUtils.resolveAttr(albumcardholder.itemView.getContext(), R.attr.placeholder_player);
            albumcardholder.coverView.setImageResource(i2);
            s5 = album_1.getCoverUri(120);
            if(s5 != null)
                ImageLoader.load(s5, albumcardholder.coverView, false, null);
            index = album_1.getQualityIcon(albumcardholder.itemView.getContext());
            int j;
            // An icon id of 0 means no icon, and the hidden slot keeps its space.
            if(index == 0)
                j = View.INVISIBLE;
            else
                j = View.VISIBLE;
            albumcardholder.qualityView.setVisibility(j);
            if(index != 0)
                albumcardholder.qualityView.setImageResource(index);

            // Album card clicks go to ClickDispatcher with code 5.
            albumcardholder.itemView.setOnClickListener(new ClickDispatcher(5, albumcardholder));
        }
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int viewType, ViewGroup viewgroup)
    {
        // Layouts by view type: 0 is the artist header, 1 a section header, 2 a track row, and
        // anything else an album card.
        if(viewType==0){
            BaseViewHolder baseviewholder = new AlbumViewHolder(this,StringUtils.inflate(viewgroup, R.layout.album_tracklist_header, viewgroup, false));
            return baseviewholder;
        }
        if(viewType==1){
            BaseViewHolder baseviewholder = new SectionHeaderViewHolder(this,StringUtils.inflate(viewgroup, R.layout.artist_detail_section_item, viewgroup, false));
            return baseviewholder;
        }
        if(viewType==2) {
            BaseViewHolder baseviewholder = new PlaylistTrackViewHolder(this,StringUtils.inflate(viewgroup, R.layout.artist_tracklist_track_item, viewgroup, false));
            return baseviewholder;
        }
        return new AlbumCardHolder(this,StringUtils.inflate(viewgroup, R.layout.list_artist_album_item, viewgroup, false));

    }

    /**
     * The items were rebuilt (populateItems after showAll changed): every row is bound again.
     */
    public final void refreshItems()
    {
        notifyDataSetChanged();
    }
}
