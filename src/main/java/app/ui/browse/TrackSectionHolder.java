/*
 * Holds a stack section row whose nested list uses an AlbumListAdapter. The row's section layout,
 * title, see-all text and list are each looked up on first use. bindTrack hands the current track
 * to that nested adapter.
 */
package app.ui.browse;

import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.remote.model.Track;

import recycler.RecyclerAdapter;
import lazy.LazyView;

public final class TrackSectionHolder extends BaseTrackHolder {
    public final StackAdapter owner;
    private final LazyView sectionView;
    private final LazyView titleView;
    private final LazyView seeAllView;
    private final LazyView listView;

    public TrackSectionHolder(StackAdapter owner, View view) {
        super(view);
        this.owner = owner;
        // Kinds 0, 2 and 1 resolve to lytSection, tvTitle and tvSeeAll through this package's
        // ViewFinder.
        ViewFinder sectionFinder = new ViewFinder(view, 0);
        sectionView = new LazyView(sectionFinder);
        ViewFinder titleFinder = new ViewFinder(view, 2);
        titleView = new LazyView(titleFinder);
        ViewFinder seeAllFinder = new ViewFinder(view, 1);
        seeAllView = new LazyView(seeAllFinder);
        // The list comes from the ViewFinder in app.settings, not from the one in this package.
        app.settings.ViewFinder listFinder = new app.settings.ViewFinder(view, 29);
        listView = new LazyView(listFinder);
    }

    @Override
    public final void bindTrack(Track track) {
        RecyclerView recyclerView = (RecyclerView) listView.get();
        AlbumListAdapter albumListAdapter = null;
        RecyclerView.Adapter adapter;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        } else {
            adapter = null;
        }
        // With any other adapter type, or no list at all, the track is not passed on.
        if (adapter instanceof AlbumListAdapter) {
            albumListAdapter = (AlbumListAdapter) adapter;
        }
        if (albumListAdapter != null) {
            albumListAdapter.setCurrentTrack(track);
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
