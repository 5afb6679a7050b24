package app.ui;

import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.ArtistsResponse;

import java.util.List;

import app.ui.adapters.GenericAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import errors.ErrorType;
import dialogs.ErrorDialogs;

/**
 * Result and refresh callback of {@link ArtistListFragment}.
 */
public final class ArtistPickCallback implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
	public final ArtistListFragment fragment;

	public ArtistPickCallback(ArtistListFragment owner) {
		fragment = owner;
	}

	/**
	 * Callback when the list of artists are fetched. Appends them to the adapter
	 * of the {@link #fragment} owner and reports the error state.
	 * @param errorType error in connecting to the remote
	 * @param pArtistResponse fetched artists
	 */
	private void onArtistsFetched(ErrorType errorType, ArtistsResponse pArtistResponse) {
		// The loading flag and spinner are cleared before the readiness check. A detached fragment
		// is therefore not left marked as loading.
		fragment.loading = false;
		fragment.hideLoading();

		// The fragment is no longer ready, so the results are dropped rather than touching views.
		if (!fragment.isFragmentReady()) {
			return;
		}

		if (errorType == ErrorType.Success) {
            // Each successful page overwrites the scroll listener's total with the server's
            // figure.
            fragment.scrollListener.totalSize = pArtistResponse.getTotalSize();
			GenericAdapter adapter = fragment.adapter;
			List<Artist> artists = pArtistResponse.getArtists();
			adapter.appendItems(pArtistResponse.getTotalSize(), artists);
		}

		// showError is called for every outcome, including Success.
		ErrorDialogs.showResult(fragment.getContext(), errorType);
	}

	@Override
	public void onResult(ErrorType errorType, Object response) {
		ArtistsResponse pArtistResponse = (ArtistsResponse) response;
		onArtistsFetched(errorType, pArtistResponse);
	}

	@Override
	public void onRefresh() {
		int initialMode = ArtistListFragment.initialMode;
		fragment.loadMoreData(0);
	}
}
