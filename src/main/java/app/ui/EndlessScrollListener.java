package app.ui;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.PlayQueueFragment;
import app.stack.StackViewFragment;
import com.welvovan.utils.ui.list.EmptyRecyclerView;
import lists.SearchCounts;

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


}
