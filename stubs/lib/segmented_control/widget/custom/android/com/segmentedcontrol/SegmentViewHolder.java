// A small replacement for the segmented-control widget library, which no registry serves;
// written from the app's calls (the segment rows of the search, streaming, favorites and
// playlist screens).
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.view.View;

/** One segment's view, its position and data, and whether it is selected. */
public abstract class SegmentViewHolder {
    public final View itemView;
    private int absolutePosition;
    private Object segmentData;
    private boolean selected;

    public SegmentViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public int getAbsolutePosition() {
        return absolutePosition;
    }

    public Object getSegmentData() {
        return segmentData;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Shows the segment's data (for the app's segments, its title). */
    protected abstract void onSegmentBind(Object segmentData);

    /** Shows the selection state; isReselected is true when the selected segment is tapped again. */
    protected abstract void onSegmentSelected(boolean isSelected, boolean isReselected);

    final void bind(int position, Object data) {
        this.absolutePosition = position;
        this.segmentData = data;
        this.selected = false;
        onSegmentBind(data);
        onSegmentSelected(false, false);
    }

    final void setSelected(boolean isSelected, boolean isReselected) {
        this.selected = isSelected;
        onSegmentSelected(isSelected, isReselected);
    }
}
