/*
 * Shows one album as a flat list: a header row, optional disc section rows, and one row per track.
 * The constructor flattens the album into rows, which drives the item count, view types and
 * binding. It also builds tracks, which holds only the tracks. Holders keep a reference back to
 * this adapter so they and their click listeners can reach playback and currentTrack.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.reflect.BackendFactoryLookup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackSection;

import app.image.ImageLoader;
import theme.ThemeUtils;
import unnamed.StringUtils;

import java.util.ArrayList;

public final class TrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared by id against each track row during bind. Null hides every marker.
     */
    public Track currentTrack;
    public final BackendFactoryLookup playback;
    /**
     * Album, TrackSection and Track objects in display order; getItemViewType tells them apart by
     * class.
     */
    public final ArrayList<Object> rows;
    /**
     * Only the tracks, in the same order they have in rows.
     */
    public final ArrayList<Track> tracks;

    public TrackListAdapter(Album album, Track currentTrack, BackendFactoryLookup playback) {
        this.playback = playback;
        this.currentTrack = currentTrack;

        tracks = new ArrayList<>();
        rows = new ArrayList<>();

        // The album is always row 0, which becomes the header.
        rows.add(album);

        for (TrackSection section : album.getTrackSections()) {
            // Section rows are added only when there are several sections or the first has a
            // non-empty title, so one untitled section lists its tracks right under the header.
            // For example, two sections of 3 and 2 tracks give album, section, 3 tracks, section,
            // 2 tracks: 8 rows.
            if (album.getTrackSections().size() > 1 || album.getTrackSections().get(0).getTitle().length() > 0) {
                rows.add(section);
            }

            for (Track track : section.getTracks()) {
                rows.add(track);
                tracks.add(track);
                track.getDuration();
            }
        }
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        TrackListHolder holder;
        final View view;
        if (type == 0) {
            //album header
            view = StringUtils.inflate(parent, R.layout.album_tracklist_header, parent, false);
            holder = new TracklistHeaderHolder(this, view);
        } else if (type == 1) {
            //disk section
            view = StringUtils.inflate(parent, R.layout.album_tracklist_disk_section_item, parent, false);
            holder = new DiscSectionHolder(this, view);
        } else {
            //track
            view = StringUtils.inflate(parent, R.layout.album_tracklist_track_item, parent, false);
            holder = new TrackHolder(this, view);
        }

        return holder;
    }

    @Override
    public final int getItemViewType(int position) {
        Object row = rows.get(position);

        if (row instanceof Album) {
           return 0;
        }

        if (row instanceof TrackSection) {
            return 1;
        }

        if (row instanceof Track) {
            return 2;
        }

        // Any other row class falls back to type 0, the header type.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        TrackListHolder vholder = (TrackListHolder) holder;

        Context context;

        // The branch follows the holder's view type, which getItemViewType assigned to this
        // position.
        int type = vholder.getItemViewType();
        Track track;

        if (type == 0) {
            TracklistHeaderHolder holder2 = (TracklistHeaderHolder) vholder;

            holder2.album = (Album) rows.get(index);
            holder2.artistView.setText(holder2.album.getArtist().getName());
            holder2.titleView.setText(holder2.album.getTitle());

            context = holder2.itemView.getContext();
            // Track count plus total time, which DateUtils formats as MM:SS or H:MM:SS. For
            // example, 3725 becomes 1:02:05.
            String qText = context.getString(R.string.x_tracks_duration, holder2.album.getTracksCount(), DateUtils.formatElapsedTime(holder2.album.getTotalTime()));
            holder2.infoView.setText(qText);

            context = holder2.itemView.getContext();
            // The placeholder is set before the 800-size cover loads, so a reused header never
            // keeps an old image.
            int placeholderRes = ThemeUtils.resolveAttr(context, R.attr.placeholder_player_big);
            holder2.coverView.setImageResource(placeholderRes);
            String coverUri = (holder2.album).getCoverUri(800);
            if (coverUri != null) ImageLoader.load(coverUri, holder2.coverView);

            context = holder2.itemView.getContext();
            int favoriteRes = holder2.album.isFavorite() ?
                    R.attr.ic_favorite_on_24dp :
                    R.attr.ic_favorite_off_24dp;
            holder2.favoriteView.setImageResource(ThemeUtils.resolveAttr(context, favoriteRes));

            holder2.favoriteView.setOnClickListener(new AlbumHeaderClickListener(holder2, 0));
            holder2.actionView.setOnClickListener(new AlbumHeaderClickListener(holder2, 1));
        } else if (type == 1) {
            DiscSectionHolder holder3 = (DiscSectionHolder) vholder;
            holder3.section = (TrackSection) rows.get(index);

            (holder3).titleView.setText((holder3).section.getTitle());

            // Only grouped sections show the toggle and react to taps. Other sections clear the
            // row listener, so a reused holder cannot keep an earlier section's click.
            if (holder3.section.isGrouped()) {
                holder3.toggleView.setVisibility(View.VISIBLE);
                holder3.toggleView.setOnClickListener(new DiscSectionClickListener(holder3, 0));
                holder3.itemView.setOnClickListener(new DiscSectionClickListener(holder3, 1));
            } else {
                holder3.toggleView.setVisibility(View.GONE);
                holder3.itemView.setOnClickListener(null);
            }
        } else {
            TrackHolder holder4 = (TrackHolder) vholder;
            holder4.track = (Track) rows.get(index);
            track = holder4.track;

            // Tracks are matched by id rather than by instance, so a different Track object with
            // the same id still gets the marker. currentTrack must have a non-null id.
            boolean isCurrentTrack = (holder4.adapter.currentTrack != null) && holder4.adapter.currentTrack.getId().equals(track.getId());
            holder4.currentTrackIndicator.setVisibility(isCurrentTrack ? View.VISIBLE : View.GONE);

            (holder4).titleView.setText(track.getTitle());
            (holder4).trackNumberView.setText(String.format("%02d", track.getTrackNumber()));
            (holder4).durationView.setText(DateUtils.formatElapsedTime(track.getDuration()));

            (holder4).moreButton.setOnClickListener(new TrackClickListener(holder4, 0));
            (holder4).itemView.setOnClickListener(new TrackClickListener(holder4, 1));
        }
    }

    /**
     * The current track has changed (AlbumDetailFragment sets currentTrack first): every row is
     * bound again, so the indicator leaves the old track and marks the new one.
     */
    public final void notifyTrackChanged() {
        notifyDataSetChanged();
    }
}
