/*
 * Recycler adapter over a growing list of track rows. Pages are appended with appendItems while
 * totalCount records the size reported with them, an optional limit caps how many rows show, and
 * the playing track is marked by rebinding its old and new rows. Subclasses decide through
 * matchesTrack which row holds a track, and TrackViewHolder subclasses draw each row or an empty
 * one.
 */
package ui.tracklist;

import com.peldelin.aremote.appv2.remote.model.Track;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import headers.HeadersProvider;
import logging.Logger2;
import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TrackListAdapter extends RecyclerAdapter implements HeadersProvider {
    /**
     * Returned as-is by getHeaders; setting it through setHeaders rebinds every row.
     */
    public Map headers;
    /**
     * Null means no cap; otherwise getItemCount shows at most this many rows.
     */
    public Integer limit;
    public final TrackActionListener listener;
    public final ArrayList items;
    /**
     * Set by the caller and not derived from items, so it can exceed the number of rows held.
     */
    public int totalCount = 0;
    public Track currentTrack = null;
    /** Position of the stack entry this list shows, as StackAdapter binds it. */
    public Integer index;

    /**
     * TRUE marks a match, FALSE a non-match, and null ends the search in indexOfTrack.
     */
    public abstract Boolean matchesTrack(Object item, Track track);

    public TrackListAdapter(List initialItems, int totalCount, Track currentTrack, TrackActionListener listener) {
        this.totalCount = totalCount;
        this.currentTrack = currentTrack;
        this.listener = listener;
        // Copies the initial list, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList(initialItems);
    }

    /** Called once the entry's index is set: every row is bound again. */
    public void setup() {
        notifyDataSetChanged();
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void appendItems(int totalCount, List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        int previousSize = this.items.size();
        this.items.addAll(items);
        this.totalCount = totalCount;
        // The inserted range begins at the old size: 20 rows plus a page of 10 notifies positions
        // 20 to 29.
        notifyItemRangeInserted(previousSize, items.size());
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List getItems() {
        ArrayList items = this.items;
        if (items == null) {
            return new ArrayList();
        }
        return items;
    }

    public final void clear() {
        this.totalCount = 0;
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override // headers.HeadersProvider
    public Map getHeaders() {
        return this.headers;
    }

    public final Integer indexOfTrack(Track item) {
        int i = 0;
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            int index = i;
            i++;
            // Positions count over all held rows and ignore limit.
            Boolean matches = matchesTrack(iterator.next(), item);
            Boolean bool = Boolean.TRUE;
            if (Intrinsics.areEqual(matches, bool)) {
                return index;
            }
            // A null answer stops the search
            if (matches == null) {
                return null;
            }
        }
        return null;
    }

    @Override // recycler.RecyclerAdapter
    public final int getItemCount() {
        Integer num = this.limit;
        ArrayList items = this.items;
        if (num == null) {
            Intrinsics.checkNotNull(items);
            return items.size();
        }
        int limitValue = num.intValue();
        Intrinsics.checkNotNull(items);
        // With limit 50 and 30 rows this shows 30; with limit 10 it shows 10.
        return Math.min(limitValue, items.size());
    }

    public void setCurrentTrack(Track track) {
        Track oldTrack = this.currentTrack;
        this.currentTrack = track;
        // The previous row is rebound first so it can drop its playing state. If old and new match
        // the same row, that row is notified twice.
        if (oldTrack != null) {
            Integer trackIndex = indexOfTrack(oldTrack);
            if (trackIndex != null) {
                Logger2.debug("GenericRecyclerView", "notifyItemChanged: " + trackIndex);
                notifyItemChanged(trackIndex.intValue());
            }
        }
        if (track != null) {
            Integer trackIndex2 = indexOfTrack(track);
            if (trackIndex2 != null) {
                Logger2.debug("GenericRecyclerView", "notifyItemChanged: " + trackIndex2);
                notifyItemChanged(trackIndex2.intValue());
            }
        }
    }

    @Override // headers.HeadersProvider
    public final void setHeaders(Map headers) {
        this.headers = headers;
        notifyDataSetChanged();
    }

    @Override // recycler.RecyclerAdapter
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
        Logger2.verbose("GenericRecyclerViewAdapter", "onBindViewHolder " + position);
        ArrayList items = this.items;
        Intrinsics.checkNotNull(items);
        // Positions past the held rows bind as empty rows rather than throwing.
        Object obj = position >= items.size() ? null : items.get(position);
        if (obj != null) {
            trackViewHolder.bind(obj);
        } else {
            trackViewHolder.bindEmpty();
        }
    }
}
