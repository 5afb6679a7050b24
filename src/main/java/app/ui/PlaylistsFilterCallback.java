package app.ui;

import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import dialogs.ErrorDialogs;
import errors.ErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a PlaylistsFragment's playlist reply by filtering it through the fragment's searchQuery
 * and appending it to the adapter. As the pull-to-refresh listener, it reloads the fragment's
 * playlists.
 */
public final class PlaylistsFilterCallback implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    public final PlaylistsFragment fragment;

    public PlaylistsFilterCallback(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ErrorType error, Object data) {
        PlaylistsFragment owner;
        List<Playlist> items;
        items = (List<Playlist>) data;
        owner = fragment;
        // Hidden before the readiness check, so the indicator goes away even after the view is
        // gone.
        owner.hideLoading();
        if (owner.isFragmentReady()) {
            ErrorDialogs.showResult(owner.getContext(), error);
            if (error == ErrorType.Success) {
                String query = owner.searchQuery;
                List filtered = new ArrayList<>();
                // A case-insensitive substring match on the name: the query "rock" keeps "Classic
                // Rock" and drops "Jazz". A null or empty query keeps every playlist.
                if (query!=null && query.length()!=0) {
                    query = query.toLowerCase();
                    for (Playlist song: items) {
                        if(song.getName().toLowerCase().contains(query)) {
                            filtered.add(song);
                        }
                    }
                    items = filtered;
                }
                // The total passed to the adapter is the count after filtering, not the number the
                // server sent.
                owner.adapter.appendItems(items.size(),items);
            }
        }
    }

    @Override
    public void onRefresh() {
        int mode = PlaylistsFragment.DEFAULT_MODE;
        fragment.reloadPlaylists();
    }
}
