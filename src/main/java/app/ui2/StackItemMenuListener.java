/*
 * Handles clicks in a stack item's context menu, where the clicked position picks the action.
 * Positions 0 to 2 send the item to the play queue, 3 loads its tracks, 4 opens navigation with
 * the favorite flag inverted and 5 opens its artist. Other positions only close the dialog. Every
 * action goes through the StackItemActionHandler that owns the menu.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;

import com.peldelin.aremote.appv2.remote.model.Artist;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playqueue;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;

import java.util.List;

import app.helpers.SharedHelpers;
import logging.Logger2;

public final class StackItemMenuListener implements DialogInterface.OnClickListener {

    public final StackItemActionHandler owner;
    public final StackViewItem item;
    /**
     * Nullable; when it is null, position 4 does nothing.
     */
    public final Boolean favorite;
    public final ToggleSettingsHost origin;
    public final StackHeader stackHeader;
    public final NavigationItem navItem;
    public final List<Artist> artists;

    public StackItemMenuListener(final StackItemActionHandler ownerIn,
            final StackViewItem itemIn,
            final Boolean favoriteIn,
            final ToggleSettingsHost originIn,
            final StackHeader stackHeaderIn,
            final NavigationItem navItemIn,
            final List<Artist> artistsIn) {
        owner = ownerIn;
        item = itemIn;
        favorite = favoriteIn;
        origin = originIn;
        stackHeader = stackHeaderIn;
        navItem = navItemIn;
        artists = artistsIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StackItemActionHandler owner = this.owner;
        StackViewItem item = this.item;
        ToggleSettingsHost origin = this.origin;
        StackHeader stackHeader = this.stackHeader;
        NavigationItem navItem = this.navItem;
        // The dialog is dismissed first, so it closes even for positions that have no action.
        dialog.dismiss();
        if (which == 0) {
            owner.playItem(Playqueue.PlayqueueAction.replace, item, null, null);
        } else if (which == 1) {
            owner.playItem(Playqueue.PlayqueueAction.playNext, item, null, null);
        } else if (which == 2) {
            owner.playItem(Playqueue.PlayqueueAction.addToEnd, item, null, null);
        } else if (which == 3) {
            // Without a context, the track request is skipped and no loading dialog is shown.
            Context context = owner.getContext();
            if (context != null) {
                NavigationHost host = owner.getListener();
                if (host != null) {
                    ( (LoadingToastActivity) host).showLoadDialog();
                }

                SharedHelpers.getCurrentSession().getViewItem(
                        item,
                        0,
                        999,
                        new TrackListCallback(owner, context));
            }
        } else if (which == 4) {
            Boolean isFavorite = this.favorite;
            if (isFavorite != null) {
                // Inverts the flag: a favorite item (true) opens navigation with false, and a
                // non-favorite item opens it with true.
                owner.openNavigation(origin, stackHeader, navItem, !isFavorite.booleanValue());
            }
        } else if (which == 5) {
            List list = this.artists;
            if (list != null) {
                // More than one artist opens a picker, exactly one opens that artist's detail
                // page, and an empty list is only logged; a null list does nothing.
                if (list.size() > 1) {
                    owner.showArtistPicker(list);
                } else {
                    if (list.size() > 0) {
                        Artist artist = (Artist) list.get(0);
                        owner.openNavItem(artist.getDetailNavItem(), artist.getName());
                    } else {
                        Logger2.e(((StackItemActionHandler) owner).TAG, "Empty artist array!");
                    }
                }
            }
        }
    }
}
