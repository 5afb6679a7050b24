package android.support.v4.media.session;

import com.peldelin.aremote.appv1.remote.BytesCallback;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import app.ui.adapters.SortSelectionListener;

import errors.ErrorType;

/**
 * Holder built as new l_2(target, f, j, kind); kind tells what the three values are.
 * 15: sort menu of ArtistListFragment (k_3 the fragment, f the BrowseFilter keys, j the popup).
 * 16: sort menu of FavoritesFragment (k_3 the fragment, f the popup, j the sort keys).
 * Both are read by ClickDispatcher when a SortMenuAdapter row is tapped.
 * 17: reply of RemoteSync.requestUrlContents (k_3 the RemoteSync, f the ResultCallback, j the URL):
 * the reply's bytes are handed to the callback on the main thread.
 */
public final class l_2 implements SortSelectionListener, BytesCallback {

    public final int a;
    public final Object k_3;
    public final Object f;
    public final Object j;

    public l_2(Object k_3, Object f, Object j, int a) {
        this.a = a;
        this.k_3 = k_3;
        this.f = f;
        this.j = j;
    }

    @Override
    public final void onBytes(ErrorType reason, byte[] data) {
        // Only kind 17 is sent as a socket request.
        RemoteSync remoteSync = (RemoteSync) k_3;
        ResultCallback callback = (ResultCallback) f;
        if (RemoteSync.postIfFailed(remoteSync, reason, callback)) {
            return;
        }
        remoteSync.mainHandler.post(() -> callback.onResult(reason, data));
    }
}
