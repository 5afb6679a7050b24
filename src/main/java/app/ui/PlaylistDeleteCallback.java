package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldelin.aremote.appv1.remote.ResultCallback;

import dialogs.ErrorDialogs;
import errors.ErrorType;

/**
 * Two small roles built as {@code new PlaylistDeleteCallback(kind, owner)}:
 * <ul>
 * <li>kind 2: the result of a playlist deletion confirmed in a {@link DialogClickListener}; the
 * playlists panel (the menu's PlaylistsFragment) shows the result and reloads on success.</li>
 * <li>kind 4: the pull-to-refresh of a {@link SearchFragment}: the results start again from page 0.</li>
 * </ul>
 */
public final class PlaylistDeleteCallback implements ResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;

    public PlaylistDeleteCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(ErrorType errorType, Object result) {
        PlaylistsFragment fragment = (PlaylistsFragment) ((DialogClickListener) owner).owner.target;
        if (!fragment.isFragmentReady()) {
            return;
        }
        ErrorDialogs.showResult(fragment.getContext(), errorType);
        if (errorType == ErrorType.Success) {
            fragment.reloadPlaylists();
        }
    }

    @Override
    public void onRefresh() {
        ((SearchFragment) owner).refreshResults();
    }
}
