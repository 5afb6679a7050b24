/*
 * Track list with a now-playing mark. Every position uses the same row layout, and each
 * TrackViewHolder2 compares its track with currentTrack.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Track;

import recycler.RecyclerViewHolder;
import unnamed.StringUtils;

import java.util.ArrayList;

public final class TrackListAdapter2 extends GenericAdapter
{

    public Track currentTrack;

    public TrackListAdapter2(ArrayList arraylist, Track track, TrackActionListener trackactionlistener)
    {
        super(arraylist, 0, trackactionlistener);
        currentTrack = track;
    }

    @Override
    public final void setCurrentTrack(Track track)
    {
        // Binds every row again so the mark moves from the old track to the new one.
        currentTrack = track;
        notifyDataChanged();
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int i, ViewGroup viewgroup)
    {
        return new TrackViewHolder2(this,StringUtils.inflate(viewgroup, R.layout.list_track_item, viewgroup, false));
    }

}
