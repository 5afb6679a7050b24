/*
 * Abstract base for the album-style holders in this package, adding nothing to TrackViewHolder.
 */
package app.ui.browse;

import android.view.View;

import ui.tracklist.TrackViewHolder;

public abstract class BaseAlbumHolder extends TrackViewHolder {

    public BaseAlbumHolder(View itemView) {
        super(itemView);
    }
}
