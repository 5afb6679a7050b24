/*
 * Starts a drag for a track row as soon as a finger touches down on it, by passing the row's
 * holder to the adapter's drag-start listener.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHolderTouchListener implements View.OnTouchListener {
    public final TrackListAdapter adapter;
    public final TrackRowViewHolder holder;

    public ViewHolderTouchListener(TrackListAdapter trackListAdapter, TrackRowViewHolder trackRowViewHolder) {
        this.adapter = trackListAdapter;
        this.holder = trackRowViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TrackListAdapter trackListAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(trackListAdapter, "this$0");
        TrackRowViewHolder trackRowViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(trackRowViewHolder, "this$1");
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            trackListAdapter.getDragStartListener().onStartDrag(trackRowViewHolder);
        }
        // Returning false leaves the event unconsumed, so the view still receives it for its
        // normal handling.
        return false;
    }
}
