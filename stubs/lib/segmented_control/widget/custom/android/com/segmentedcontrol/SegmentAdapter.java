// A small replacement for the segmented-control widget library, which no registry serves;
// written from the app's calls (the segment rows of the search, streaming, favorites and
// playlist screens).
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Makes the view holder of each segment; the control binds it and lays it out. */
public abstract class SegmentAdapter {
    protected abstract SegmentViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int position);
}
