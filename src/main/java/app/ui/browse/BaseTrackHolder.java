package app.ui.browse;

import android.view.View;

import com.peldelin.aremote.appv2.remote.model.Track;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTrackHolder extends RecyclerView.ViewHolder {
    public BaseTrackHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses fill their row views from the given track.
     */
    public abstract void bindTrack(Track track);

    @Override
    public final String toString() {
        return super.toString();
    }

    /** The row's view type in StackAdapter (its getItemViewType), as the adapter's bind reads it. */
    public final int getViewType() {
        return getItemViewType();
    }

    /** bindTrack, under the name the stack screen calls on every row. */
    public final void updatePlayingTrack(Track track) {
        bindTrack(track);
    }
}
