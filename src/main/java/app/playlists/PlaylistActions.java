/*
 * Carries out what a user typed or what a fragment result announces: creating a playlist in the
 * chooser's destination, renaming a playlist, or refreshing a stack view. onTextEntered dispatches
 * on kind, with kind 0 creating and any other kind renaming. onFragmentResult ignores kind and
 * always treats the two captured objects as a request-key holder and a stack fragment. The
 * captured objects are stored untyped and cast only when used, so their types must match how the
 * instance is used.
 */
package app.playlists;

import stack.StackViewFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentResultListener;

import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;


import com.peldelin.aremote.appv2.remote.model.Playlist;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;





import retrofit2.Call;

import logging.Logger2;

/**
 * Multi-purpose callback; {@code kind} selects which pair of captured objects is used and what is done with them.
 */
public final class PlaylistActions
        implements TextInputCallback, FragmentResultListener {

    public final int kind;
    public final Object target;
    public final Object owner;

    public PlaylistActions(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onTextEntered(String playlistName) {
        switch (kind) {
            case 0: {
                final PlaylistChooserFragment fragment = (PlaylistChooserFragment) target;
                final Playlist.PlaylistType type = (Playlist.PlaylistType) owner;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                RemoteApiClient client = SharedHelpers.getCurrentSession();
                Call<Playlist> call = null;
                // With no destination playlist, both the parent id and the service are sent as
                // null.
                Long playlistId = fragment.destPlaylist != null ? fragment.destPlaylist.getPlaylist_id() : null;
                String service = fragment.destPlaylist != null ? fragment.destPlaylist.getService() : null;
                Intrinsics.checkNotNullExpressionValue(playlistName, "playlistName");
                CreatePlaylistCallback callback = new CreatePlaylistCallback(fragment);
                Logger2.d(RemoteApiClient.TAG, "playlistCreate");
                RemoteApi api = client.apiService;
                // If the session has no API service, no call is built and nothing is enqueued, so
                // neither success nor error handling runs.
                if (api != null) {
                    call = api.createPlaylist(playlistId, service, playlistName, type);
                }
                if (call != null) {
                    client.enqueue(call, callback);
                }
                return;
            }
            default: {
                final Playlist playlist = (Playlist) target;
                final PlaylistsFragment fragment = (PlaylistsFragment) owner;

                Intrinsics.checkNotNullParameter(playlist, "$playlist");
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                RemoteApiClient client = SharedHelpers.getCurrentSession();
                Intrinsics.checkNotNullExpressionValue(playlistName, "playlistName");
                // The result of the rename goes back to the playlists fragment through
                // PlaylistFolderCallback with mode 1.
                client.renamePlaylist(playlist, playlistName, new PlaylistFolderCallback(fragment, 1));
                return;
            }
        }
    }

    @Override
    public final void onFragmentResult(String str, Bundle data) {
        // These casts run whatever kind is, so only instances built with a Ref.ObjectRef target
        // and a StackViewFragment owner work as fragment result listeners; any other instance
        // throws ClassCastException here.
        final Ref.ObjectRef requestKey = (Ref.ObjectRef) target;
        final StackViewFragment fragment = (StackViewFragment) owner;
        Intrinsics.checkNotNullParameter(requestKey, "$requestKey");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "key");
        if (Intrinsics.areEqual(requestKey.element, str)) {
            Logger2.d(StackViewFragment.TAG, "received sortUpdated event");
            // The refresh is posted to the main looper instead of running inline, so it executes
            // after the current result dispatch returns.
            new Handler(Looper.getMainLooper()).post(fragment::refreshDataAndStack);
        }
    }
}
