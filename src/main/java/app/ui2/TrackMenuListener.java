/*
 * Handles clicks in a track's context menu, whose entries differ from track to track. The clicked
 * position indexes commands, and the number stored there picks the action. 0 plays the stack view,
 * replacing the queue, with playlistId; 1 and 2 add the track next or at the end; 3 plays only
 * this track; 4 opens its album; 5 opens its artist; and 6 runs the track action with the default
 * value. Every action goes through the owning StackItemActionHandler.
 */
package app.ui2;

import android.content.DialogInterface;

import com.peldelin.aremote.appv2.remote.model.Artist;
import com.peldelin.aremote.appv2.remote.model.Playqueue;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.Track;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public final class TrackMenuListener implements DialogInterface.OnClickListener {

    /**
     * Command codes in menu order; each element must be a Number.
     */
    public final ArrayList commands;
    public final StackItemActionHandler owner;
    public final StackViewItem stackView;
    public final long playlistId;
    public final Track track;
    public final List artists;

    public TrackMenuListener(final ArrayList commandsIn,
                      final StackItemActionHandler ownerIn,
                      final StackViewItem stackViewIn,
                      final long pl,
                      final Track trackIn,
                      final List artistsIn) {
        commands = commandsIn;
        owner = ownerIn;
        stackView = stackViewIn;
        playlistId = pl;
        track = trackIn;
        artists = artistsIn;
    }

    /** The same menu from a list of commands (as the track menu builds them). */
    public TrackMenuListener(final List commandsIn,
                      final StackItemActionHandler ownerIn,
                      final StackViewItem stackViewIn,
                      final long pl,
                      final Track trackIn,
                      final List artistsIn) {
        // Copies the list into a new ArrayList, so the field always holds an ArrayList.
        this(new ArrayList(commandsIn), ownerIn, stackViewIn, pl, trackIn, artistsIn);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList listCmd = this.commands;
        StackItemActionHandler owner = this.owner;
        StackViewItem stackView = this.stackView;
        Track track = this.track;
        dialog.dismiss();
        // The position maps through commands: for example, commands [1, 4, 5] and which 2 give
        // code 5, the artist action. A position past the end of the list throws
        // IndexOutOfBoundsException.
        Object first = listCmd.get(which);
        int intValue = ( (Number) first).intValue();
        // Codes not handled below, such as 7, only close the dialog.
        if (intValue == 0) {
            owner.playItem(Playqueue.PlayqueueAction.replace, stackView, Boolean.FALSE,
                    Long.valueOf(playlistId));
        } else if (intValue == 1) {
            owner.addTracksToQueue(track, Playqueue.PlayqueueAction.playNext);
        } else if (intValue == 2) {
            owner.addTracksToQueue(track, Playqueue.PlayqueueAction.addToEnd);
        } else if (intValue == 6) {
            owner.onTrackAction(track, DefaultValueSupplier.DEFAULT);
        } else if (intValue == 3) {

            // The single track is wrapped in a new list because playTracks takes a list.
            ArrayList trackList = new ArrayList();
            trackList.add(track);
            owner.playTracks(trackList);
        } else if (intValue == 4) {
            owner.openTrackAlbum(track);
        } else if (intValue == 5) {
            List list = this.artists;
            if (list != null) {
                // Same artist rule as the stack item menu: more than one artist opens a picker,
                // one opens its detail page, none is logged, and a null list does nothing.
                if (list.size() > 1) {
                    owner.showArtistPicker(list);
                } else {
                    if (list.size() > 0) {
                        Artist artist = (Artist) list.get(0);
                        owner.openNavItem(artist.getDetailNavItem(), artist.getName());
                    } else {
                        Logger2.e(owner.TAG, "Empty artist array!");
                    }
                }
            }
        }
    }
}
