/*
 * Holds a stack section row made of a section layout, a title, a see-all text and a nested
 * RecyclerView, each looked up through ViewFinder. bindTrack passes the current track down to the
 * nested list's adapter, so that adapter is kept up to date with the playing track.
 */
package app.ui.browse;

import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.remote.model.Track;

import recycler.RecyclerAdapter;
import ui.tracklist.TrackListAdapter;
import lazy.LazyView;

public final class TrackListHolder extends BaseTrackHolder {
    public static final int $stable;
    public final StackAdapter owner;
    private final LazyView sectionView;
    private final LazyView titleView;
    private final LazyView seeAllView;
    private final LazyView listView;

    static {
        $stable = 0;
    }

    public TrackListHolder(StackAdapter owner, View view) {
        super(view);
        this.owner = owner;
        // Kinds 5, 7, 6 and 4 resolve to lytSection, tvTitle, tvSeeAll and the list RecyclerView.
        ViewFinder sectionFinder = new ViewFinder(view, 5);
        sectionView = new LazyView(sectionFinder);
        ViewFinder titleFinder = new ViewFinder(view, 7);
        titleView = new LazyView(titleFinder);
        ViewFinder seeAllFinder = new ViewFinder(view, 6);
        seeAllView = new LazyView(seeAllFinder);
        ViewFinder listFinder = new ViewFinder(view, 4);
        listView = new LazyView(listFinder);
    }

    @Override
    public final void bindTrack(Track track) {
        RecyclerView recyclerView = (RecyclerView) listView.get();
        TrackListAdapter trackListAdapter = null;
        RecyclerView.Adapter adapter;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        } else {
            adapter = null;
        }
        // Only an ArtistListAdapter receives the track; a missing list, a list with no adapter or
        // any other adapter type leaves the call without effect.
        if (adapter instanceof ArtistListAdapter) {
            trackListAdapter = (ArtistListAdapter) adapter;
        }
        if (trackListAdapter != null) {
            trackListAdapter.setCurrentTrack(track);
        }
    }

    // The views, looked up on first use (Kotlin callers read them as properties).
    public final View getSectionView() {
        return (View) sectionView.getValue();
    }

    public final TextView getTitleView() {
        return (TextView) titleView.getValue();
    }

    public final TextView getSeeAllView() {
        return (TextView) seeAllView.getValue();
    }

    public final RecyclerView getListView() {
        return (RecyclerView) listView.getValue();
    }
}
