/*
 * Finishes a favorite toggle. onResult passes the error code to notifyFavorite, and kind picks
 * which model and screen to update: 0 for an album, 1 for an artist, anything else for a track.
 * value holds the screen, type holds the model object and flag holds a favorite state.
 */
package app.ui;

import android.view.View;

import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.Track;

import analytics.crashlytics.PlayNextCallback;
import errors.ErrorType;
import dialogs.ErrorDialogs;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class CompositeCallback implements ResultCallback {
    public final int kind;
    public final Object type;

    public boolean flag;
    public Object value;

    public CompositeCallback(final Object list, final Object publisher, boolean loaded, int owner) {
        this.kind = owner;
        this.value = list;
        this.type = publisher;
        this.flag = loaded;
    }

    @Override
    public final void onResult(ErrorType code, Object result) {
        // Every branch does the same thing. The result must be Void or null, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                Void v = (Void) result;
                notifyFavorite(code);
                break;
            }
            case 1: {
                Void v = (Void) result;
                notifyFavorite(code);
                break;
            }

            default: {
                Void v = (Void) result;
                notifyFavorite(code);
                break;
            }
        }
    }

    public final void notifyFavorite(final ErrorType code) {
        final ErrorType successGuard = ErrorType.Success;
        final Object state = this.type;
        switch (kind) {
            case 0: {
                // For albums, the dialog and the model update happen even when the fragment is
                // detached; only the adapter refresh waits for isAdded.
                ErrorDialogs.showResult(((AlbumDetailFragment) value).getContext(), code);
                // On success the album's favorite flag becomes the opposite of flag.
                if (code == successGuard) {
                    ((Album) state).setFavorite(!flag);
                }
                if (((AlbumDetailFragment) value).isAdded()) {
                    ((AlbumDetailFragment) value).adapter.notifyDataSetChanged();
                }
                break;
            }

            case 1: {
                // The artist fragment is reached through the callback's target. When it is
                // detached, nothing happens at all, not even the model update.
                if (((ArtistDetailFragment) ((PlayNextCallback) value).target).isAdded()) {
                    ErrorDialogs.showResult(((ArtistDetailFragment) ((PlayNextCallback) value).target).getContext(), code);
                    if (code == successGuard) {
                        ((Artist) state).setFavorite(!flag);
                    }
                    ((ArtistDetailFragment) ((PlayNextCallback) value).target).detailAdapter.notifyDataSetChanged();
                }
                break;
            }

            default: {
                if (((PlayerFragment) value).isAdded()) {
                    ErrorDialogs.showResult(((PlayerFragment) value).getContext(), code);
                    // On success the track stores flag as it is. On failure the icon is reset from
                    // the model, so the UI goes back to the saved state.
                    if (code == successGuard) {
                        ((Track) state).setFavorite(flag);
                    } else {
                        ((PlayerFragment) value).setFavoriteIcon(((Track) state).isFavorite());
                    }
                }
                break;
            }
        }
    }
}
