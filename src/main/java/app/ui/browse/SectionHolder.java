/*
 * Holds a section row whose section layout, divider, title and see-all text come from ViewLocator
 * slots. The nested list comes from ViewFinder slot 29. bindTrack passes the current track to the
 * nested list's adapter when that adapter is a TrackMoreAdapter, and otherwise does nothing.
 */
package app.ui.browse;

import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.remote.model.Track;

import lazy.LazyView;

/** Stack section row with title, see-all link and a nested list. */
public final class SectionHolder extends BaseTrackHolder {

    public static final int defaultIndex = 0;

    public final StackAdapter owner;
    private final LazyView sectionView;
    private final LazyView dividerView;
    private final LazyView titleView;
    private final LazyView seeAllView;
    private final LazyView recycler;

    public SectionHolder(StackAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // ViewLocator resolves slot 0 to R.id.lytSection, 1 to R.id.vwDivider, 3 to R.id.tvTitle
        // and 2 to R.id.tvSeeAll. Changing a slot here changes which id is found.
        sectionView = new LazyView(
            new ViewLocator(itemView, 0));
        dividerView = new LazyView(
            new ViewLocator(itemView, 1));
        titleView = new LazyView(
            new ViewLocator(itemView, 3));
        seeAllView = new LazyView(
            new ViewLocator(itemView, 2));
        this.recycler = new LazyView(
            new ViewFinder(itemView, 29));
    }

    @Override public final void bindTrack(Track track) {
        // Uses get while the getters below use getValue; both read the same LazyView field.
        RecyclerView list = (RecyclerView)this.recycler.get();
        TrackMoreAdapter moreAdapter = null;
        RecyclerView.Adapter<?> adapter;
        if (list != null) {
            adapter = list.getAdapter();
        } else {
            adapter = null;
        }
        // instanceof is false for a null adapter, so a missing list and a different adapter type
        // are both skipped.
        if (adapter instanceof TrackMoreAdapter) {
            moreAdapter = (TrackMoreAdapter) adapter;
        }
        if (moreAdapter != null)
            (moreAdapter).setCurrentTrack(track);
    }


    // The views, looked up on first use (Kotlin callers read them as properties).
    public final View getSectionView() {
        return (View) sectionView.getValue();
    }

    public final View getDividerView() {
        return (View) dividerView.getValue();
    }

    public final TextView getTitleView() {
        return (TextView) titleView.getValue();
    }

    public final TextView getSeeAllView() {
        return (TextView) seeAllView.getValue();
    }

    public final RecyclerView getRecycler() {
        return (RecyclerView) recycler.getValue();
    }
}
