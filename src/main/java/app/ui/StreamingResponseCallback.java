/*
 * Handles replies to streaming-service requests made by a StreamingServiceFragment; requestKind
 * chooses the branch and the payload type. Kind 0 appends a page of artists, kind 1 only shows the
 * result, and every kind except 0, 1 and 2 appends a page of albums. Kind 2 stores the featured
 * view settings. It then either requests the categories of a Browse featured type with packet 516,
 * which a StreamingCallbackDispatcher of kind 3 receives, or builds the list of object types and
 * selects one. In kinds 0, 2 and the default, loading is hidden before the isActive check, so it
 * is cleared even for an inactive fragment.
 */
package app.ui;

import com.peldelin.aremote.appv1.fragments.StreamingServiceFragment;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.ArtistsResponse;
import com.peldelin.aremote.appv1.remote.model.FeaturedViewSettings;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import com.peldelin.aremote.appv1.remote.model.StreamingAlbumsResponse;
import com.peldelin.aremote.appv1.remote.model.StreamingService;

import app.connect.DeviceSession;
import app.ui.adapters.AlbumAdapter;
import unnamed.StringUtils;
import dialogs.ErrorDialogs;
import com.google.gson.JsonObject;
import logging.Logger2;
import errors.ErrorType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StreamingResponseCallback implements ResultCallback {
    /**
     * Fixed at construction; it must match the payload type the request returns, or the cast in
     * onResult throws ClassCastException.
     */
    public final int requestKind;
    public final StreamingServiceFragment fragment;

    public StreamingResponseCallback(StreamingServiceFragment owner, int kind) {
        requestKind = kind;
        fragment = owner;
    }

    @Override
    public final void onResult(ErrorType errorCode, Object payload) {
        ErrorType success = ErrorType.Success;
        int kind = requestKind;
        StreamingServiceFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                ArtistsResponse results = (ArtistsResponse) payload;
                fragment.hideLoading();
                if (fragment.isActive()) {
                    if (errorCode == success) {
                        // The server's total is stored on the scroll listener and also passed to
                        // appendItems along with this page of artists.
                        fragment.scrollListener.totalSize = results.getTotalSize();
                        List<Artist> artists = results.getArtists();
                        fragment.adapter.appendItems(results.getTotalSize(), artists);
                    }
                    // The dialog comes after the append and is shown for failures too.
                    ErrorDialogs.showResult(fragment.getContext(), errorCode);
                }
                break;
            }
            case 1: {
                // Only a null payload passes this cast. The dialog is shown without checking
                // isActive and without touching the loading state.
                Void emptyPacket = (Void) payload;
                ErrorDialogs.showResult(fragment.getContext(), errorCode);
                break;
            }
            case 2: {
                // Stored before any check, so a failed reply still replaces the previous settings;
                // the null check further down covers that case.
                fragment.viewSettings = (FeaturedViewSettings) payload;
                fragment.hideLoading();
                if (fragment.isActive()) {
                    ErrorDialogs.showResult(fragment.getContext(), errorCode);
                    if (StreamingServiceFragment.currentFeaturedType != null
                            && StreamingServiceFragment.currentFeaturedType
                            .getType()
                            .equals("Browse")) {

                        // Loading is shown again because a second request starts here.
                        fragment.showLoading();

                        RemoteSync remoteSync =
                                DeviceSession.instance.remote;

                        StreamingService previouslySelected =
                                StreamingServiceFragment.currentService;

                        String type =
                                StreamingServiceFragment.currentFeaturedType.getFeaturedType();

                        StreamingCallbackDispatcher dispatcher =
                                new StreamingCallbackDispatcher(fragment, 3);

                        remoteSync.getClass();

                        Logger2.debug("RemoteSync", "requestFeaturedCategories: ");

                        JsonObject data = new JsonObject();

                        data.addProperty("Service", previouslySelected.getServiceId());
                        data.addProperty("Type", type);
                        // addProperty with a null String stores JsonNull, so the body reads like
                        // {"Service":"s1","Type":"t","Parent":null}.
                        data.addProperty("Parent", (String) null);

                        String jsonString = data.toString();
                        StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

                        byte[] rawPacket = jsonString.getBytes(StandardCharsets.UTF_8);

                        // Packet code 516; the dispatcher of kind 3 created above receives the
                        // categories.
                        remoteSync.send(
                                516, rawPacket, new RemoteSyncCallback(remoteSync, dispatcher, 2));
                    } else {
                        // Both lists are replaced, not cleared. Object types are copied without
                        // duplicates in first-seen order, so Album, Playlist, Album gives Album,
                        // Playlist.
                        fragment.allCategories = new ArrayList();
                        fragment.objectTypes = new ArrayList();
                        for (ObjectType objectType :
                                StreamingServiceFragment.currentFeaturedType.getObjectTypes()) {
                            if (!fragment.objectTypes.contains(objectType)) {
                                fragment.objectTypes.add(objectType);
                            }
                        }
                        // Choice order: Playlist by default, then the view settings' type if set,
                        // then the first listed type if the choice is not in the list. Settings
                        // naming Artist with the list Album, Playlist select Album. With an empty
                        // list the choice is kept even though it is absent.
                        ObjectType oType = ObjectType.Playlist;

                        if (fragment.viewSettings != null
                                && fragment.viewSettings.getObjectType() != null) {
                            oType = fragment.viewSettings.getObjectType();
                        }
                        if (!fragment.objectTypes.contains(oType)
                                && fragment.objectTypes.size() > 0) {
                            oType = (ObjectType) fragment.objectTypes.get(0);
                        }
                        fragment.selectObjectType(oType, true);
                    }
                }
                break;
            }
            default: {
                StreamingAlbumsResponse results = (StreamingAlbumsResponse) payload;
                fragment.hideLoading();
                if (fragment.isActive()) {
                    // The page is appended only when the adapter is an AlbumAdapter; otherwise the
                    // albums are dropped, though the dialog still shows.
                    if (errorCode == success && (fragment.adapter instanceof AlbumAdapter)) {
                        fragment.scrollListener.totalSize = results.getTotalSize();
                        List<Album> albums = results.getAlbums();
                        fragment.adapter.appendItems(results.getTotalSize(), albums);
                    }
                    ErrorDialogs.showResult(fragment.getContext(), errorCode);
                }
            }
        }
    }
}
