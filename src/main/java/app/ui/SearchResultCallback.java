/*
 * Handles a search reply for SearchFragment. It hides the loading indicator first. When the
 * fragment is still usable and the call succeeded, it records the overall result count, then
 * either installs a fresh adapter (mode 0) or appends the new page to the existing one (any other
 * mode). The error-type dialog helper is then called with the outcome.
 */
package app.ui;

import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.SearchResult;

import errors.ErrorType;
import app.scroll.SearchCounts;
import app.ui.adapters.SearchResultsAdapter;
import app.connect.DeviceSession;
import dialogs.ErrorDialogs;

public final class SearchResultCallback implements ResultCallback {
    public final SearchFragment owner;
    public final int mode;

    public SearchResultCallback(SearchFragment searchFragment, int mode) {
        this.owner = searchFragment;
        this.mode = mode;
    }

    @Override // com.peldelin.aremote.appv1.remote.ResultCallback
    public final void onResult(ErrorType errorType, Object obj) {
        SearchResult searchResult = (SearchResult) obj;
        SearchFragment searchFragment = this.owner;
        // Hidden before the readiness check, so the indicator stops even when the screen has gone.
        searchFragment.hideLoading();
        if (searchFragment.isFragmentReady()) {
            if (errorType == ErrorType.Success) {
                SearchCounts searchCounts = searchFragment.scrollListener;
                // Categories that are null count as zero. Example: 20 tracks, 5 albums, no artist
                // results and 3 playlists give a total of 28.
                int total = searchResult.getTrackResults() != null ? searchResult.getTrackResults().getTotal() : 0;
                if (searchResult.getAlbumResults() != null) {
                    total += searchResult.getAlbumResults().getTotal();
                }
                if (searchResult.getArtistResults() != null) {
                    total += searchResult.getArtistResults().getTotal();
                }
                if (searchResult.getPlaylistResults() != null) {
                    total += searchResult.getPlaylistResults().getTotal();
                }
                searchCounts.totalSize = total;
                if (this.mode == 0) {
                    // A new search gets a new adapter, built with the current track and the
                    // fragment's type filter, which replaces the list contents.
                    SearchResultsAdapter searchResultsAdapter = new SearchResultsAdapter(searchFragment.getContext(), searchResult, DeviceSession.instance.remote.currentTrack, searchFragment, searchFragment.typeFilter);
                    searchFragment.resultsAdapter = searchResultsAdapter;
                    searchFragment.resultsList.setAdapter(searchResultsAdapter);
                } else {
                    // Paging appends only one category: the first non-null one in the order
                    // tracks, albums, artists, playlists. It needs the adapter set up by an
                    // earlier mode-0 reply.
                    if (searchResult.getTrackResults() != null) {
                        searchFragment.resultsAdapter.addItems(searchResult.getTrackResults());
                    } else if (searchResult.getAlbumResults() != null) {
                        searchFragment.resultsAdapter.addItems(searchResult.getAlbumResults());
                    } else if (searchResult.getArtistResults() != null) {
                        searchFragment.resultsAdapter.addItems(searchResult.getArtistResults());
                    } else if (searchResult.getPlaylistResults() != null) {
                        searchFragment.resultsAdapter.addItems(searchResult.getPlaylistResults());
                    }
                    SearchResultsAdapter currentAdapter = searchFragment.resultsAdapter;
                    currentAdapter.currentTrack = DeviceSession.instance.remote.currentTrack;
                    currentAdapter.notifyDataSetChanged();
                    searchFragment.resultsAdapter.notifyDataSetChanged();
                }
            }
            // Reached for every error type once the fragment is ready, success included.
            ErrorDialogs.showResult(searchFragment.getContext(), errorType);
        }
    }
}
