/*
 * Holds the views of one track row in TrackListAdapter. onBindViewHolder fills them and stores the
 * bound track in the track field, which TrackClickListener reads on each tap.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Track;

public final class TrackHolder extends TrackListHolder {

    public final TrackListAdapter adapter;

    public final TextView titleView;
    public final TextView durationView;
    public final TextView trackNumberView;
    public final ImageView currentTrackIndicator;
    public final ImageView moreButton;
    public Track track;

    public TrackHolder(TrackListAdapter adapter, View view){
        super(view);
        this.adapter = adapter;

        titleView = (TextView) view.findViewById(R.id.tvLabel);
        trackNumberView = (TextView) view.findViewById(R.id.tvTrackNum);
        durationView = (TextView) view.findViewById(R.id.tvDuration);
        view.findViewById(R.id.vwDivider);
        moreButton = (ImageView) view.findViewById(R.id.ivMore);
        // The playing indicator is the ImageView with the lytCurrentTrack id, shown or hidden on
        // each bind.
        currentTrackIndicator = (ImageView) view.findViewById(R.id.lytCurrentTrack);
    }
}
