package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;

public final class TrackViewHolder extends RecyclerView.ViewHolder {

    public TrackViewRow row;

    public final MediaSelectAdapter adapter;

    public final Lazy artistView;

    public final Lazy albumView;

    public final Lazy labelView;

    public final Lazy selectedButton;

    public final Lazy coverView;

    public final Lazy emptyCoverView;
    /** emptyCoverView, under the name the image load listener shows it by. */
    public final Lazy emptyCover;

    public final Lazy trackLayout;

    public final View rootView;

    public TrackViewHolder(MediaSelectAdapter mediaSelectAdapter, View view) {
        super(view);
        this.adapter = mediaSelectAdapter;
        this.rootView = view;

        // Each view is looked up on demand through a LazyTrackView. The kind number chooses which
        // view, and 6 resolves to tvLabel.
        this.artistView = LazyKt.lazy(new LazyTrackView(this, 5));
        this.albumView = LazyKt.lazy(new LazyTrackView(this, 4));
        this.labelView = LazyKt.lazy(new LazyTrackView(this, 6));
        this.selectedButton = LazyKt.lazy(new LazyTrackView(this, 3));
        this.coverView = LazyKt.lazy(new LazyTrackView(this, 0));
        this.emptyCoverView = LazyKt.lazy(new LazyTrackView(this, 1));
        this.emptyCover = this.emptyCoverView;
        this.trackLayout = LazyKt.lazy(new LazyTrackView(this, 2));
    }

    @Override
    public final String toString() {
        // Prints the label text in quotes, or null when there is no label view.
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" '");
        TextView textView = (TextView) this.labelView.getValue();
        sb.append(textView != null ? textView.getText() : null);
        sb.append('\'');
        return sb.toString();
    }

    /**
     * False when the row, its track or the track id is null. Otherwise checks the id against the
     * adapter's shared selection list.
     */
    public final boolean isTrackSelected() {
        ArrayList selectedIds = this.adapter.getSelectedIds();
        TrackViewRow trackViewRow = this.row;
        if (trackViewRow != null) {
            Track track = trackViewRow.getTrack();
            if (track != null) {
                Long trackId = track.getTrack_id();
                if (trackId != null) {
                    return selectedIds.contains(trackId.longValue());
                }
            }
        }
        return false;
    }

    /**
     * The add is guarded so an id is never listed twice, and removal of an absent id changes
     * nothing. The button state is updated only when the row has a track id.
     */
    public final void setSelected3(boolean selected) {
        TrackViewRow trackViewRow = this.row;
        if (trackViewRow != null) {
            Track track = trackViewRow.getTrack();
            if (track != null) {
                Long trackId = track.getTrack_id();
                if (trackId != null) {
                    long longValue = trackId.longValue();
                    if (selected) {
                        if (!isTrackSelected()) {
                            this.adapter.getSelectedIds().add(Long.valueOf(longValue));
                        }
                    } else {
                        this.adapter.getSelectedIds().remove(Long.valueOf(longValue));
                    }
                    ((TextView) this.selectedButton.getValue()).setSelected(selected);
                }
            }
        }
    }

    public static final int NO_POSITION = 0;
}
