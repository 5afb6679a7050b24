package app.playlists;

import stack.StackViewFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.w0_2;

import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;

import c6.AnalyticsAvailableListener;
import c6.AnalyticsConnection;

import com.peldelin.aremote.appv2.remote.model.Playlist;

import d8.ResultKey;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import n3.EventRecord;
import n3.EventRepository;

import o3.EventDatabase;

import filters.model.PayloadStatus;

import p3.Executable;

import retrofit2.Call;

import logging.Logger2;

/**
 * Multi-purpose callback; {@code kind} selects which pair of captured objects is used and what is done with them.
 */
public final class PlaylistActions
        implements TextInputCallback, w0_2, Executable, AnalyticsAvailableListener {

    /**
     * onTextEntered: kind 0 creates a playlist, other kinds rename one. execute: kind 3 deletes
     * events, other kinds record statuses.
     */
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
                // kind 0: target is the chooser fragment, owner is the type of the new playlist.
                final PlaylistChooserFragment fragment = (PlaylistChooserFragment) target;
                final Playlist.PlaylistType type = (Playlist.PlaylistType) owner;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                RemoteApiClient client = SharedHelpers.getCurrentSession();
                Call<Playlist> call = null;
                // The new playlist goes into the chooser's current destination; with no
                // destination both id and service are null.
                Long playlistId = fragment.destPlaylist != null ? fragment.destPlaylist.getPlaylist_id() : null;
                String service = fragment.destPlaylist != null ? fragment.destPlaylist.getService() : null;
                Intrinsics.checkNotNullExpressionValue(playlistName, "playlistName");
                CreatePlaylistCallback callback = new CreatePlaylistCallback(fragment);
                Logger2.d(RemoteApiClient.TAG, "playlistCreate");
                RemoteApi api = client.api;
                // With no api there is no call, so nothing is sent and the callback never runs.
                if (api != null) {
                    call = api.createPlaylist(playlistId, service, playlistName, type);
                }
                if (call != null) {
                    client.enqueue(call, callback);
                }
                return;
            }
            default: {
                // Other kinds: target is the playlist to rename, owner is the fragment that gets
                // the result.
                final Playlist playlist = (Playlist) target;
                final PlaylistsFragment fragment = (PlaylistsFragment) owner;

                Intrinsics.checkNotNullParameter(playlist, "$playlist");
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                RemoteApiClient client = SharedHelpers.getCurrentSession();
                Intrinsics.checkNotNullExpressionValue(playlistName, "playlistName");
                client.renamePlaylist(playlist, playlistName, new PlaylistFolderCallback(fragment, 1));
                return;
            }
        }
    }

    @Override
    public final void c(Bundle data, String str) {
        // This method ignores kind: target must be a ResultKey and owner a StackViewFragment.
        final ResultKey requestKey = (ResultKey) target;
        final StackViewFragment fragment = (StackViewFragment) owner;
        Intrinsics.checkNotNullParameter(requestKey, "$requestKey");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "key");
        // Only a result whose key matches the stored request key triggers the refresh, which is
        // posted to the main thread.
        if (Intrinsics.areEqual(requestKey.value, str)) {
            Logger2.d(StackViewFragment.TAG, "received sortUpdated event");
            new Handler(Looper.getMainLooper()).post(new androidx.activity.b_2(7, fragment));
        }
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 3: {
                final EventRepository repository = (EventRepository) target;
                final Iterable iterable = (Iterable) owner;
                // The iterable is walked twice, once to test emptiness and once to build the
                // clause, so it must be re-iterable.
                EventDatabase store = (EventDatabase) repository.eventStore;
                // An empty id set runs no statement at all.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(iterable);
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                // Other kinds: owner maps message id to event id, and each entry is recorded with
                // the invalid-payload status.
                final EventRepository repository = (EventRepository) target;
                @SuppressWarnings("unchecked") Map<String, Integer> actionMap =
                        (Map<String, Integer>) owner;

                for (Map.Entry<String, Integer> entry: actionMap.entrySet()) {
                    // The Integer is unboxed and widened to long; a null value throws.
                    long id = entry.getValue();
                    PayloadStatus statusCode = PayloadStatus.INVALID_PAYLOD;
                    String messageId = entry.getKey();
                    EventDatabase store = (EventDatabase) repository.statusStore;
                    store.recordStatus(new EventRecord(id, messageId, statusCode));
                }
                return null;
            }
        }
    }

    @Override
    public final void onEvent(AnalyticsConnection analyticsConnectionEvent)
    {
        // Forwards the same event to both listeners, target first; kind is ignored.
        final AnalyticsAvailableListener listener1 = (AnalyticsAvailableListener) target;
        final AnalyticsAvailableListener listener2 = (AnalyticsAvailableListener) owner;
        listener1.onEvent(analyticsConnectionEvent);
        listener2.onEvent(analyticsConnectionEvent);
    }
}
