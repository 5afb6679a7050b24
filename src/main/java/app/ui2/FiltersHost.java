package app.ui2;

import android.content.DialogInterface;

import com.peldelin.aremote.appv2.remote.model.Playlist;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Click on an entry of the playlist chooser that ResponseHandler builds: the tracks move to the
 * playlist at the same position in the candidates list.
 */
public final class FiltersHost implements DialogInterface.OnClickListener {
    public final StackItemActionHandler handler;
    public final Ref.ObjectRef playlists;
    public final List tracks;

    public FiltersHost(StackItemActionHandler handler, Ref.ObjectRef playlists, List tracks) {
        this.handler = handler;
        this.playlists = playlists;
        this.tracks = tracks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.movePlaylist(null, (Playlist) ((List) playlists.element).get(which), 0, tracks);
    }
}
