/*
 * Carries one deferred callback delivery as a Runnable. The constructor stores a type code and
 * three untyped values, and run() switches on that code to cast them and call the matching
 * handler. For most codes the first value is a handler whose inner callback receives the second
 * value as an ErrorType and the third as a typed result. Codes 6 and 17 report only an error with
 * a null result, and code 9 starts a server connection instead of delivering a result.
 */
package android.support.v4.media;

import app.bonjour.ResolvedService;

import errors.ErrorType;

import app.ui.MultiResultCallback;

import com.peldelin.aremote.appv1.remote.BytesCallback;
import com.peldelin.aremote.appv1.remote.PacketResponseHandler;
import com.peldelin.aremote.appv1.remote.PlaylistResponseHandler;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.ArtistsResponse;
import com.peldelin.aremote.appv1.remote.model.FavoriteSortCriteriaResponse;
import com.peldelin.aremote.appv1.remote.model.FeaturedViewSettings;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.PlayQueueRows;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.PlaylistFiltersResponse;
import com.peldelin.aremote.appv1.remote.model.PlaylistItems;
import com.peldelin.aremote.appv1.remote.model.PlaylistsResponse;
import com.peldelin.aremote.appv1.remote.model.ProtocolVersion;
import com.peldelin.aremote.appv1.remote.model.SearchResult;
import com.peldelin.aremote.appv1.remote.model.StreamingAlbumsResponse;
import com.peldelin.aremote.appv1.remote.model.TrackResponse;

import java.util.List;

public final class f_2 implements Runnable {

    /**
     * Selects the branch in run(); a code with no case, such as 25 or anything below 6, makes
     * run() return without doing anything.
     */
    public final int a;

    /**
     * Holds the receiving handler for most codes, or the RemoteSync for code 9; codes 6 and 17 do
     * not read it.
     */
    public final Object k;

    /**
     * Holds the ErrorType for most codes, but the callback itself for codes 6 and 17 and the
     * ResolvedService for code 9.
     */
    public final Object f;
    /**
     * Holds the typed result for most codes and the ErrorType for codes 6 and 17; code 9 does not
     * read it.
     */
    public final Object j;

    /**
     * The parameter names do not fit every code: for codes 6 and 17 the second argument is the
     * callback and the third is the error, so callers must order arguments the way run() casts
     * them.
     */
    public f_2(Object callback, Object key, Object bytes, int type) {
        this.a = type;
        this.k = callback;
        this.f = key;
        this.j = bytes;
    }

    @Override
    public final void run() {
        // Each case casts by position, so a value of the wrong type for its code throws
        // ClassCastException when the task runs, not when it is built.
        switch (this.a) {
            case 6:
                ((BytesCallback) this.f).onBytes((ErrorType) this.j, null);
                return;
            case 7:
                RemoteSyncCallback userCallback4 = (RemoteSyncCallback) this.k;
                userCallback4.callback.onResult((ErrorType) this.f, (ProtocolVersion) this.j);
                return;
            case 8:
                RemoteSyncCallback userCallback3 = (RemoteSyncCallback) this.k;
                userCallback3.callback.onResult((ErrorType) this.f, (PlayQueueRows) this.j);
                return;
            case 9:
                RemoteSync sync = (RemoteSync) this.k;
                ResolvedService service = (ResolvedService) this.f;
                // Connects the RemoteSync to the resolved service's first address and port,
                // handing over a MultiResultCallback built from code 11 and this task.
                RemoteSync.connectToServer(sync, service.getFirstAddress(), service.port, new MultiResultCallback(11, this));
                return;
            case 10:
                RemoteSyncCallback userCallback1 = (RemoteSyncCallback) this.k;
                userCallback1.callback.onResult((ErrorType) this.f, (Album) this.j);
                return;
            case 11:
                RemoteSyncCallback userCallback8 = (RemoteSyncCallback) this.k;
                userCallback8.callback.onResult((ErrorType) this.f, (Artist) this.j);
                return;
            case 12:
                RemoteSyncCallback userCallback7 = (RemoteSyncCallback) this.k;
                // Codes 12, 15 and 16 all deliver a raw List, so the element type is not checked
                // here; each listener must expect the list its code carries.
                userCallback7.callback.onResult((ErrorType) this.f, (List) this.j);
                return;
            case 13:
                RemoteSyncCallback userCallback12 = (RemoteSyncCallback) this.k;
                userCallback12.callback.onResult((ErrorType) this.f, (PlaylistItems) this.j);
                return;
            case 14:
                RemoteSyncCallback userCallback9 = (RemoteSyncCallback) this.k;
                userCallback9.callback.onResult((ErrorType) this.f, (FavoriteSortCriteriaResponse) this.j);
                return;
            case 15:
                RemoteSyncCallback userCallback3a = (RemoteSyncCallback) this.k;
                userCallback3a.callback.onResult((ErrorType) this.f, (List) this.j);
                return;
            case 16:
                RemoteSyncCallback userCallback5 = (RemoteSyncCallback) this.k;
                userCallback5.callback.onResult((ErrorType) this.f, (List) this.j);
                return;
            case 17:
                ((ResultCallback) this.f).onResult((ErrorType) this.j, null);
                return;
            case 18:
                RemoteSyncCallback userCallback10 = (RemoteSyncCallback) this.k;
                userCallback10.callback.onResult((ErrorType) this.f, (StreamingAlbumsResponse) this.j);
                return;
            case 19:
                RemoteSyncCallback userCallback2 = (RemoteSyncCallback) this.k;
                userCallback2.callback.onResult((ErrorType) this.f, (ArtistsResponse) this.j);
                return;
            case 20:
                RemoteSyncCallback userCallback11 = (RemoteSyncCallback) this.k;
                userCallback11.callback.onResult((ErrorType) this.f, (FeaturedViewSettings) this.j);
                return;
            case 21:
                RemoteSyncCallback userCallback21 = (RemoteSyncCallback) this.k;
                userCallback21.callback.onResult((ErrorType) this.f, (TrackResponse) this.j);
                return;
            case 22:
                RemoteSyncCallback userCallback6 = (RemoteSyncCallback) this.k;
                userCallback6.callback.onResult((ErrorType) this.f, (PlaylistFiltersResponse) this.j);
                return;
            case 23:
                RemoteSyncCallback userCallback41 = (RemoteSyncCallback) this.k;
                userCallback41.callback.onResult((ErrorType) this.f, (PlaylistsResponse) this.j);
                return;
            case 24:
                RemoteSyncCallback userCallback31 = (RemoteSyncCallback) this.k;
                userCallback31.callback.onResult((ErrorType) this.f, (SearchResult) this.j);
                return;
            case 26:
                // Has the same shape as the RemoteSyncCallback cases, but the handler is a
                // PlaylistResponseHandler.
                PlaylistResponseHandler userAndCallback2 = (PlaylistResponseHandler) this.k;
                userAndCallback2.callback.onResult((ErrorType) this.f, (Playlist) this.j);
                return;
            case 27:
                RemoteSyncCallback userCallback13 = (RemoteSyncCallback) this.k;
                userCallback13.callback.onResult((ErrorType) this.f, (FilterCriteria) this.j);
                return;
            case 28:
                PacketResponseHandler track = (PacketResponseHandler) this.k;
                ((ResultCallback) track.target).onResult((ErrorType) this.f, (ArtistsResponse) this.j);
                return;
        }
    }
}
