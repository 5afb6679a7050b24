package analytics.crashlytics;

import android.content.Context;

import com.peldelin.aremote.appv1.PeldelinApplication;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import app.playqueue.DeletePlaylistClickListener;
import app.playqueue.TrackMenuClickListener;
import app.ui.DialogClickListener2;
import app.ui.PlaylistBrowser;
import dialogs.ErrorDialogs;
import errors.ErrorType;

/**
 * The v1 screens' results, built as {@code new PlayNextCallback(kind, target)}; kind decides what
 * target is:
 * <ul>
 * <li>25: a TrackMenuClickListener whose favourite change was sent; on success the track's flag
 * follows, and the result is shown;</li>
 * <li>26: a DialogClickListener2 (target the MainActivity) whose tracks were queued to play next;
 * the result is shown;</li>
 * <li>27: a DeletePlaylistClickListener whose playlist, shown on its own page (PlaylistBrowser),
 * was deleted; the result is shown and, on success, the page is left, as a folder's deletion
 * (app.ui.MultiCallback kind 2) leaves the folder's page;</li>
 * <li>29: the artist screen (ArtistDetailFragment) itself, which its detail list's rows reach
 * through target; it gets no result.</li>
 * </ul>
 */
public final class PlayNextCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public PlayNextCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(ErrorType reason, Object result) {
        switch (kind) {
            case 25: {
                TrackMenuClickListener menu = (TrackMenuClickListener) target;
                if (reason == ErrorType.Success) {
                    menu.track.setFavorite(!menu.favorite);
                }
                ErrorDialogs.showResult(menu.activity, reason);
                return;
            }
            case 26:
                ErrorDialogs.showResult((Context) ((DialogClickListener2) target).target, reason);
                return;
            case 27:
                ErrorDialogs.showResult(PeldelinApplication.instance, reason);
                PlaylistBrowser browser = ((DeletePlaylistClickListener) target).owner.browser;
                if (reason == ErrorType.Success && browser.getActivity() != null) {
                    browser.getActivity().getSupportFragmentManager().popBackStack();
                }
                return;
            default:
                throw new UnsupportedOperationException("not a result callback: kind " + kind);
        }
    }
}
