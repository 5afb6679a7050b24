/*
 * Sends clicks on a track row to the adapter's TrackActionListener callback, choosing the callback
 * method by the type code given at construction. Type 0 calls onTrackSelected, and every other
 * code calls onItemAction.
 */
package app.ui.adapters;

import android.view.View;

import com.peldelin.aremote.appv1.remote.model.Track;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final TrackViewHolder2 holder;

    public ActionClickListener(TrackViewHolder2 trackholder, int type) {
        this.type = type;
        this.holder = trackholder;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when the adapter has no callback; the holder's item must be a Track, or
        // the cast throws.
        switch (this.type) {
            case 0:
                TrackActionListener listener = this.holder.adapter.callback;
                if (listener != null) {
                    listener.onTrackSelected((Track) this.holder.item);
                }
                break;
            default:
                listener = this.holder.adapter.callback;
                if (listener != null) {
                    listener.onItemAction((Track) this.holder.item);
                }
                break;
        }
    }
}
