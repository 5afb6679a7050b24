package app.ui;

import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.SearchResult;

import app.connect.DeviceSession;
import app.ui.adapters.SearchResultsAdapter;
import dialogs.ErrorDialogs;
import errors.ErrorType;

/**
 * Built as {@code new FavoriteResultCallback(kind, owner)}. Kind 8: the reply of the search screen's
 * first request without a type filter (a few items of each kind): the results list gets a new
 * adapter with one section per kind.
 */
public final class FavoriteResultCallback implements ResultCallback {
    public final int kind;
    public final Object owner;

    public FavoriteResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(ErrorType errorType, Object result) {
        SearchFragment searchFragment = (SearchFragment) this.owner;
        // The loading indicator is hidden even when the reply comes too late to be shown.
        searchFragment.hideLoading();
        if (!searchFragment.isFragmentReady()) {
            return;
        }
        if (errorType == ErrorType.Success) {
            SearchResultsAdapter adapter = new SearchResultsAdapter(searchFragment.getContext(), (SearchResult) result,
                    DeviceSession.instance.remote.currentTrack, searchFragment, searchFragment.typeFilter);
            searchFragment.resultsAdapter = adapter;
            searchFragment.resultsList.setAdapter(adapter);
        }
        ErrorDialogs.showResult(searchFragment.getContext(), errorType);
    }
}
