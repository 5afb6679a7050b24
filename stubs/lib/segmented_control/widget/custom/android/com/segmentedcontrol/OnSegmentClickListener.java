// A small replacement for the segmented-control widget library, which no registry serves;
// written from the app's calls (the segment rows of the search, streaming, favorites and
// playlist screens).
package segmented_control.widget.custom.android.com.segmentedcontrol;

/** Told of every tap on a segment (and of setSelectedSegment), before the selection moves. */
public interface OnSegmentClickListener {
    void onSegmentClick(SegmentViewHolder segmentViewHolder);
}
