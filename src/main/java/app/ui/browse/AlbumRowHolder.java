/*
 * A minimal album row holder: binding only records the Album as the holder's item and touches no
 * views.
 */
package app.ui.browse;

import android.view.View;

import com.peldelin.aremote.appv2.remote.model.Album;

import ui.tracklist.TrackViewHolder;

public final class AlbumRowHolder extends TrackViewHolder {

    public AlbumRowHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindEmpty() {

    }

    @Override
    public final void bind(Object obj) {
        // The cast fails for anything other than an Album, so the adapter must supply Album rows.
        item = (Album) obj;
    }
}
