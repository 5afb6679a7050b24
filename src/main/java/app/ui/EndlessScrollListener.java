package app.ui;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.PlayQueueFragment;
import stack.StackViewFragment;
import com.welvovan.utils.ui.list.EmptyRecyclerView;
import app.scroll.SearchCounts;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.fragments.StreamingServiceFragment;

/**
 * type 6 is set for a play queue owner and 7 for a stack view owner. The first constructor accepts
 * any type.
 */
public final class EndlessScrollListener extends SearchCounts {
	public final int type;
	public final Fragment owner;

	public EndlessScrollListener(BaseFragment owner, LinearLayoutManager layoutManager, int type) {
		this.type = type;
		this.owner = owner;
		previousTotal = 0;
		currentPage = 0;
		loading = true;
		// totalSize stays -1 until a successful response stores the real total.
		totalSize = -1L;
		this.layoutManager = layoutManager;
	}

	public EndlessScrollListener(PlayQueueFragment owner, EmptyRecyclerView target) {
		super(target);
		this.type = 6;
		this.owner = owner;
	}

	public EndlessScrollListener(StackViewFragment mFragment, RecyclerView mRv) {
		super(mRv);
		this.type = 7;
		this.owner = mFragment;
	}

	/**
	 * Asks the owner for the next page: type 0 the artist list, 1 the favorites, 2 the v1 play
	 * queue, 3 the search results, 4 a streaming service's lists, 5 a playlist's tracks, 6 the v2
	 * play queue, 7 a stack view (by row offset).
	 */
	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		switch (type) {
			case 0:
				((ArtistListFragment) owner).loadMoreData(page);
				return;
			case 1:
				FavoritesFragment.loadPage((FavoritesFragment) owner, page);
				return;
			case 2:
				((app.ui.PlayQueueFragment) owner).requestPlayQueueRows(page);
				return;
			case 3:
				((SearchFragment) owner).loadResults(page);
				return;
			case 4:
				((StreamingServiceFragment) owner).requestPage(page);
				return;
			case 5:
				((PlaylistBrowser) owner).loadMoreData(page);
				return;
			case 6:
				((PlayQueueFragment) owner).loadMoreData(page);
				return;
			default:
				StackViewFragment stack = (StackViewFragment) owner;
				stack.loadMoreSingleData(totalItemsCount, stack.pageSize, null);
		}
	}

	/** reset under the name the v2 play queue calls. */
	public void resetState() {
		reset();
	}
}
