package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.TrackSection;

/**
 * Disc section row of an album track list (album_tracklist_disk_section_item). The section field
 * is assigned by TrackListAdapter on every bind and read by DiscSectionClickListener when clicked.
 */
public final class DiscSectionHolder extends TrackListHolder {

    public final TrackListAdapter adapter;

    public final TextView titleView;
    public final ImageView toggleView;
    public TrackSection section;

    public DiscSectionHolder(TrackListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        titleView = (TextView) view.findViewById(R.id.tvLabel);
        toggleView = (ImageView) view.findViewById(R.id.ivMore);
    }
}
