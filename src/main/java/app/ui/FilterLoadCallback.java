/*
 * Receives the playlist filter results for a PlaylistFiltersFragment, with index choosing the
 * handling. Index 0 takes a PlaylistFiltersResponse: the loader is hidden and, if the fragment is
 * still ready, the outcome is shown; on success the fragment's filters are replaced,
 * selectedFilters receives the response's available criteria, and showFilters redraws them. Any
 * other index only shows the outcome.
 */
package app.ui;

import logging.Logger2;
import errors.ErrorType;
import dialogs.ErrorDialogs;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.PlaylistFiltersResponse;

import java.util.List;

public final class FilterLoadCallback implements ResultCallback {

    public final PlaylistFiltersFragment owner;
    public final int index;

    public FilterLoadCallback(PlaylistFiltersFragment owner, int kind) {
        this.index = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(ErrorType errorType, Object value) {
        int index = this.index;
        PlaylistFiltersFragment owner = this.owner;
        switch (index) {
            case 0:
                final PlaylistFiltersResponse playlistFiltersResponse = (PlaylistFiltersResponse)value;
                owner.hideLoading();
                if (owner.isFragmentReady()) {
                    ErrorDialogs.showResult(owner.getContext(), errorType);
                    if (errorType == ErrorType.Success) {
                        final List list = PlaylistFiltersFragment.savedFilters;
                        Logger2.d("i0", "Loaded filters");
                        owner.filters = playlistFiltersResponse.getFilters();
                        owner.selectedFilters = playlistFiltersResponse.getAvailableCriterias();
                        owner.showFilters();
                    }
                }
                break;
            // Only reports the outcome; unlike case 0 it makes no fragment-ready check.
            default:
                ErrorDialogs.showResult(owner.getContext(), errorType);
                break;
        }
    }
}
