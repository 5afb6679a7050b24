/*
 * Turns a click on part of a track row into a call on the owning adapter's listener, passing the
 * row and its current position in the adapter's items. The selector decides the call: 0 reports
 * onItemUpdated, and every other value reports onTrackMoved.
 */
package app.ui.browse;

import android.view.View;

import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

import ui.tracklist.TrackListAdapter;

// Click handler for a track row; $r8$classId selects the action.
public final class TrackRowClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final TrackMoreAdapter f$0;
    public final TrackViewRow f$1;

    public TrackRowClickListener(
            TrackMoreAdapter trackMoreAdapter, TrackViewRow trackViewRow, int classId) {
        $r8$classId = classId;
        f$0 = trackMoreAdapter;
        f$1 = trackViewRow;
    }

    @Override
    public final void onClick(View view) {
        int indexOf;
        int i = $r8$classId;
        TrackViewRow trackViewRow = f$1;
        // Assigning the TrackMoreAdapter to a TrackListAdapter variable works because
        // TrackMoreAdapter extends TrackListAdapter.
        TrackListAdapter trackListAdapter = f$0;
        switch (i) {
            case 0:
                // The position is looked up at click time rather than stored at bind time, so it
                // stays correct after rows move. indexOf gives -1 if the row is no longer in the
                // list.
                indexOf = trackListAdapter.getItems().indexOf(trackViewRow);
                trackListAdapter.listener.onItemUpdated(indexOf, trackViewRow);
                break;
            case 1:
                indexOf = trackListAdapter.getItems().indexOf(trackViewRow);
                trackListAdapter.listener.onTrackMoved(indexOf, trackViewRow);
                break;
            default:
                indexOf = trackListAdapter.getItems().indexOf(trackViewRow);
                trackListAdapter.listener.onTrackMoved(indexOf, trackViewRow);
                break;
        }
    }
}
