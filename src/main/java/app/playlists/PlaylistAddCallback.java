/*
 * When a playlist's view stack arrives, picks one view item from the returned page and asks the
 * current session to add it to the playqueue with the stored action.
 * PlaylistsFragment.addTracksToPlayqueue shows a loading dialog and then starts the request with
 * this callback. Each outcome first calls BaseFragment.loadProgressDialog. On success a second
 * loading dialog is shown before the add, and PlaylistReloadCallback handles that add's result.
 */
package app.playlists;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.Playqueue;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import java.util.List;

import dialogs.ErrorDialogs;
import app.alert.BaseFragment;
import app.helpers.SharedHelpers;
import kotlin.collections.CollectionsKt;
import logging.Logger2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import errors.ErrorType;

/**
 * Loads a playlist's view stack and adds its play-all item to the playqueue.
 */
public final class PlaylistAddCallback implements Callback<ViewStackPage> {
    public final PlaylistsFragment fragment;
    /**
     * The playqueue action is passed unchanged to addViewItemToPlayQueue.
     */
    public final Playqueue.PlayqueueAction action;

    public PlaylistAddCallback(PlaylistsFragment fragment, Playqueue.PlayqueueAction action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onFailure(Call<ViewStackPage> call, Throwable t) {
        // A transport failure shows a connection error, while a non-2xx reply shows an unknown
        // error further down.
        BaseFragment.loadProgressDialog(fragment);
        ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
    }

    @Override
    public void onResponse(Call<ViewStackPage> call, Response<ViewStackPage> rawResponse) {
        BaseFragment.loadProgressDialog(fragment);

        if (rawResponse.isSuccessful()) {
            ViewStackPage response = rawResponse.body();
            // Only an expectation: a Java assert is skipped unless assertions are enabled, so a
            // null body would fail later at getHeader.
            assert response != null;

            StackHeader header = response.getHeader();
            // Stays null when the page has no header, which sends the choice to the last view.
            Integer playAllItem = null;

            if (header != null) {
                playAllItem = header.getPlayAllItem();
            }

            StackViewItem stackItem = null;
            List<StackViewItem<Object>> viewItems = response.getViews();

            // The header's index is used directly as a list index. For example, playAllItem 2 with
            // five views picks views.get(2), and no header with five views picks the fifth view.
            // An empty list makes lastOrNull return null.
            if (playAllItem != null) {
                if (viewItems != null) {
                    stackItem = viewItems.get(playAllItem);
                }
            } else {
                if (viewItems != null) {
                    stackItem = (StackViewItem) CollectionsKt.lastOrNull(viewItems);
                }
            }

            // With no item chosen, nothing is added and no error is shown.
            if (stackItem != null) {
                Logger2.logDebug("q", "addTracksToPlayqueueInView");

                fragment.showLoading(R.string.v2_msg_loading, "progress_dialog_load");

                // The reload callback receives the add's result.
                SharedHelpers.getCurrentSession().addViewItemToPlayQueue(stackItem, action, null, null, new PlaylistReloadCallback(fragment));
            }
        } else {
            ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
        }
    }
}
