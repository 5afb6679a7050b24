/*
 * A clickable text span that opens an album or an artist from a PresentationFragment's text. The
 * type given at construction picks the target: 0 opens an album and any other value opens an
 * artist. A click goes through the owner's listener, which is cast to MainActivity, and nothing
 * happens when that listener is null. A null id shows an error dialog with an OK button. Otherwise
 * a stub Album or Artist carrying only the id is handed to showAlbum or showArtist.
 */
package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.playqueue.MainDialogClickListener;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;

public final class EntityLinkSpan extends ClickableSpan {
    /**
     * 0 selects album and every other value selects artist, as the switch in onClick shows.
     */
    public final int index;
    public final PresentationFragment owner;
    /**
     * May be null, which shows the not-found dialog instead of navigating.
     */
    public final String entityId;

    public EntityLinkSpan(PresentationFragment artistInfoFragment, String id, int type) {
        index = type; // which entity type
        owner = artistInfoFragment;
        entityId = id; // target entity Id
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // open album
                FragmentListener listener = owner.listener;
                // The listener is read at click time. If the owner has none, the click is ignored.
                if (listener != null) {
                    // Assumes the listener is a MainActivity. Any other implementation throws
                    // ClassCastException here.
                    MainActivity activity = (MainActivity) listener;
                    if (entityId == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.error_dlg_title);
                        builder.setMessage(R.string.album_not_found);
                        builder.setPositiveButton(R.string.OK, new MainDialogClickListener(activity, 10));
                        builder.show();
                    } else {
                        // Only the id identifies the album. The title is left blank rather than
                        // null.
                        Album album = new Album();
                        album.setId(entityId);
                        album.setTitle("");
                        activity.showAlbum(album);
                    }
                }
                return;
            // open artist
            default:
                // Mirrors the album branch, but with the artist message and a different
                // MainDialogClickListener code.
                FragmentListener listener2 = owner.listener;
                if (listener2 != null) {
                    MainActivity activity2 = (MainActivity) listener2;
                    if (entityId == null) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity2);
                        builder2.setTitle(R.string.error_dlg_title);
                        builder2.setMessage(R.string.artist_not_found);
                        builder2.setPositiveButton(R.string.OK, new MainDialogClickListener(activity2, 8));
                        builder2.show();
                    } else {
                        // Only the id identifies the artist. The name is set to an empty string.
                        Artist artist = new Artist();
                        artist.setId(entityId);
                        artist.setName("");
                        activity2.showArtist(artist);
                    }
                }
        }
    }
}
