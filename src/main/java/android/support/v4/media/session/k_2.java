/*
 * Routes the outcome of remote requests back to the screen that issued them, and turns play-queue
 * edits into remote commands. The constructor pairs a kind number with a target object. onResult
 * switches on that kind: it handles album, album-list, artist, artist-list and PDF payloads inline
 * and forwards the status-only kinds to y, which shows the result and, for two kinds, also updates
 * favorites. The three play-queue methods read the owning activity from a PlayQueueFragment target
 * and send their command through the shared DeviceSession remote. Replies come back through result
 * handlers; moveTrackInPlayQueue uses a kind 20 instance of this class as its handler.
 */
package android.support.v4.media.session;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import adapter.NModuleUpdateListener;
import app.playqueue.ContextMenuClickListener;
import app.playqueue.PlayQueueResultHandler;
import app.playqueue.TrackMenuClickListener;
import app.ui.AlbumListFragment;
import app.ui.ArtistDetailFragment2;
import app.ui.ArtistListFragment;
import app.ui.adapters.GenericAdapter;
import app.ui.PdfFragment;
import app.ui.PlayQueueFragment;
import app.ui.PlayerFragment;
import app.connect.DeviceSession;
import dialogs.ErrorDialogs;
import errors.ErrorType;
import logging.Logger2;
import unnamed.StringUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.activities.PlayQueueActivity;
import com.peldelin.aremote.appv1.fragments.AlbumFragment;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.remote.PacketResponseHandler;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.AlbumsResponse;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.ArtistsResponse;
import com.peldelin.aremote.appv1.remote.model.Track;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Result callback of the v1 requests (kinds 18-29) and the v1 play queue's edit listener: the int a
 * selects the role and decides what type f holds, so every cast of f is valid only for the
 * matching value of a.
 */
public class k_2 implements ResultCallback, NModuleUpdateListener {
    /**
     * Read by onResult and y on every call to pick a branch; a value with no matching case falls
     * to each switch's default.
     */
    public int a;
    /**
     * The object a result is delivered to, whose type follows from a: PlayQueueFragment for the
     * listener methods, PlayQueueActivity for kind 20, AlbumFragment for kind 21.
     */
    public final Object f;

    public k_2(int kind, Object target) {
        this.a = kind;
        f = target;
    }

    @Override
    public final void removeFromPlayQueue(long index) {
        // Each listener method assumes a PlayQueueFragment target whose listener is a
        // PlayQueueActivity; any other target throws ClassCastException.
        PlayQueueActivity playQueueActivity = (PlayQueueActivity) ((PlayQueueFragment) f).listener;
        // getClass() is called only so that a missing listener throws NullPointerException here,
        // before any command is built.
        playQueueActivity.getClass();
        // The remote call takes a list of positions, so the single index is wrapped in one.
        ArrayList<Long> arrayList = new ArrayList<>();
        arrayList.add(Long.valueOf(index));
        DeviceSession.instance.remote.removeTracksFromPlayQueue(arrayList, new PlayQueueResultHandler(playQueueActivity, 1));
    }

    @Override
    public final void seekInPlayQueue(Track track) {
        PlayQueueActivity playQueueActivity = (PlayQueueActivity) ((PlayQueueFragment) f).listener;
        playQueueActivity.getClass();
        RemoteSync remoteSync = DeviceSession.instance.remote;
        int index = track.getIndex();
        PlayQueueResultHandler playQueueResultHandler = new PlayQueueResultHandler(playQueueActivity, 0);
        remoteSync.getClass();
        Logger2.d("RemoteSync", "sendSeekInPlayQueue: ");
        // The body is JSON sent as UTF-8 bytes; for example, seeking to a track with index 3 sends
        // {"Command":"SeekInPlayQueue","NewPosition":3}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Command", "SeekInPlayQueue");
        jsonObject.addProperty("NewPosition", index);
        String json = jsonObject.toString();
        StringUtils.logLong(">>>>\n", json, "RemoteSync");
        remoteSync.sendCommand(32784, json.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(remoteSync, playQueueResultHandler, 1));
    }

    @Override
    public final void moveTrackInPlayQueue(long from, long to) {
        PlayQueueActivity playQueueActivity = (PlayQueueActivity) ((PlayQueueFragment) f).listener;
        playQueueActivity.getClass();
        ArrayList<Long> arrayList = new ArrayList<>();
        arrayList.add(Long.valueOf(from));
        // Moving downward bumps the destination by one, so moving from 2 to 5 sends To 6. Moving
        // up from 5 to 2 sends To 2 unchanged.
        if (from < to) {
            to++;
        }
        Logger2.d("Order", "PlayQueueFragmentListener_onTrackMoved:" + from + "=>" + to);
        RemoteSync remoteSync = DeviceSession.instance.remote;
        Long target = to;
        // Because this instance has kind 20 and targets the activity, the reply goes through
        // onResult to y, which shows the result on that activity.
        k_2 resultCallback = new k_2(20, playQueueActivity);
        remoteSync.getClass();
        Logger2.d("RemoteSync", "moveTracksInsidePlayQueue: ");
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        // From is written as a JSON array even though it holds only the one moved position.
        for (Long position : arrayList) {
            jsonArray.add(position);
        }
        jsonObject.add("From", jsonArray);
        jsonObject.addProperty("To", target);
        String json = jsonObject.toString();
        StringUtils.logLong(">>>>\n", json, "RemoteSync");
        remoteSync.sendCommand(32788, json.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(remoteSync, resultCallback, 4));
    }

    @Override
    public final void onResult(ErrorType errorType, Object obj) {
        ErrorType success = ErrorType.Success;
        // Kinds 18, 19, 20, 25 and 27 carry only a status and go to y. Any kind without a case
        // here falls to default and is treated as a PDF download.
        switch (a) {
            case 18:
                y(errorType);
                return;

            case 19:
                y(errorType);
                return;

            case 20:
                y(errorType);
                return;

            case 21:
                Album album = (Album) obj;
                // The static album fields are set only when the fragment is attached and the load
                // succeeded. The result is still shown, and the load dialog dismissed, in every
                // case.
                if (((AlbumFragment) f).isAdded() && errorType == success) {
                    AlbumFragment.album = album;
                    AlbumFragment.loadedAlbum = album;
                    ((AlbumFragment) f).updateView();
                }
                ErrorDialogs.showResult(((AlbumFragment) f).getContext(), errorType);
                if (((AlbumFragment) f).getActivity() != null) {
                    Fragment loadDialog = ((AlbumFragment) f).getParentFragmentManager().findFragmentByTag("progress_dialog_load");
                    if (loadDialog != null) {
                        ((DialogFragment) loadDialog).dismiss();
                    }
                }
                return;

            case 22:
                AlbumsResponse albumsResponse = (AlbumsResponse) obj;
                ((AlbumListFragment) f).onLoadFinished();
                if (((AlbumListFragment) f).isAdded()) {
                    // On failure, filters are set to null while the earlier albums list stays as
                    // it was.
                    if (errorType == success) {
                        ((AlbumListFragment) f).albums = albumsResponse.getAlbums();
                        ((AlbumListFragment) f).filters = albumsResponse.getFilters();
                        AlbumListFragment.updateView((AlbumListFragment) f);
                    } else {
                        ((AlbumListFragment) f).filters = null;
                    }
                    ErrorDialogs.showResult(((AlbumListFragment) f).getContext(), errorType);
                }
                return;

            case 23:
                Artist artist = (Artist) obj;
                // Unlike kind 22, onLoadFinished here runs last, after the attached check and the
                // result dialog, and it runs whether or not the fragment is still added.
                if (((ArtistDetailFragment2) f).isAdded()) {
                    if (errorType == success) {
                        ((ArtistDetailFragment2) f).artist = artist;
                        ArtistDetailFragment2.sharedArtist = artist;
                        ((ArtistDetailFragment2) f).updateView();
                    }
                    ErrorDialogs.showResult(((ArtistDetailFragment2) f).getContext(), errorType);
                }
                ((ArtistDetailFragment2) f).onLoadFinished();
                return;

            case 24:
                // The loading flag is reset before the attached check, so it is false after every
                // reply, whether or not the fragment is attached.
                ArtistsResponse artistsResponse = (ArtistsResponse) obj;
                ((ArtistListFragment) f).loading = false;
                ((ArtistListFragment) f).onLoadFinished();
                if (((ArtistListFragment) f).isAdded()) {
                    // The scroll listener's total is taken from the same response before the
                    // artists are appended. For example, a page of 50 out of a total of 200
                    // appends 50 items and records 200.
                    if (errorType == success) {
                        ((ArtistListFragment) f).scrollListener.totalSize = artistsResponse.getTotalSize();
                        GenericAdapter artistAdapter = ((ArtistListFragment) f).adapter;
                        List<Artist> artists = artistsResponse.getArtists();
                        artistAdapter.appendItems(artistsResponse.getTotalSize(), artists);
                    }
                    ErrorDialogs.showResult(((ArtistListFragment) f).getContext(), errorType);
                }
                return;

            case 25:
                y(errorType);
                return;

            case 27:
                y(errorType);
                return;

            default:
                // This branch expects obj to be a byte array.
                byte[] pdf = (byte[]) obj;
                if (errorType == success && ((PdfFragment) f).getContext() != null) {
                    File cacheDir = ((PdfFragment) f).getContext().getCacheDir();
                    int state = PdfFragment.sharedState;
                    // The bytes always go to the same cache file, overwriting it, so each download
                    // replaces the one before.
                    File file = new File(cacheDir, "sample.pdf");
                    FileOutputStream outputStream = null;
                    try {
                        // showPdf is reached only after the write and flush succeed. If either
                        // fails, the error is printed to standard output and the PDF is not shown.
                        outputStream = new FileOutputStream(file);
                        outputStream.write(pdf);
                        outputStream.flush();
                        ((PdfFragment) f).showPdf();
                    } catch (FileNotFoundException e) {
                        System.out.println("File not found" + e);
                    } catch (IOException e2) {
                        System.out.println("Exception while writing file " + e2);
                    } finally {
                        // The finally block closes the stream whether or not writing failed; an
                        // error on close is only printed.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e3) {
                                System.out.println("Error while closing stream: " + e3);
                            }
                        }
                    }
                }
                // The progress dialog is dismissed after success or failure alike, as long as the
                // fragment still has an activity.
                if (((PdfFragment) f).getActivity() != null) {
                    Fragment progressDialog = ((PdfFragment) f).getParentFragmentManager().findFragmentByTag("progress_dialog");
                    if (progressDialog != null) {
                        ((DialogFragment) progressDialog).dismiss();
                    }
                }
                return;
        }
    }

    /**
     * Shows the status for kinds that carry no payload. Of the kinds onResult forwards, only 27
     * has no case here and reaches the PlayerFragment default.
     */
    public final void y(ErrorType errorType) {
        ErrorType success = ErrorType.Success;
        switch (a) {
            case 18:
                // The favorite flag is flipped only on success, though the result is always shown.
                if (errorType == success) {
                    ((TrackMenuClickListener) f).item.setFavorite(!((TrackMenuClickListener) f).favorite);
                }
                ErrorDialogs.showResult(((TrackMenuClickListener) f).activity, errorType);
                return;
            case 25:
                // For kind 25 the target is an l_2 whose k_3 field holds the FavoritesFragment.
                // The list is reloaded only on success, after the result is shown.
                ErrorDialogs.showResult(((FavoritesFragment) ((l_2) f).k_3).getContext(), errorType);
                if (errorType == success) {
                    ((FavoritesFragment) ((l_2) f).k_3).reload();
                }
                return;
            case 20:
                ErrorDialogs.showResult((PlayQueueActivity) f, errorType);
                return;
            case 19:
                // For kind 19, the result is shown on the MainActivity held as the
                // ContextMenuClickListener's target.
                ErrorDialogs.showResult((MainActivity) ((ContextMenuClickListener) f).target, errorType);
                return;
            default:
                ErrorDialogs.showResult(((PlayerFragment) f).getContext(), errorType);
        }
    }

}
