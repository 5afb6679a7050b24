// A small replacement for the segmented-control widget library, which no registry serves;
// written from the app's calls (the segment rows of the search, streaming, favorites and
// playlist screens).
package segmented_control.widget.custom.android.com.segmentedcontrol;

import java.util.List;

/** The control's segment list (SegmentedControl.getControllerComponent). */
public class SegmentedControlControllerComponent {
    private final SegmentedControl control;

    SegmentedControlControllerComponent(SegmentedControl control) {
        this.control = control;
    }

    /** Shows one segment per entry, in place of the segments shown before; none is selected. */
    public void setSegments(List<?> segmentData) {
        control.setSegments(segmentData);
    }

    private boolean reselectionEnabled = true;

    /**
     * Whether tapping the selected segment selects it again, telling the click listeners once more
     * (the v1 screens ask for it). This replacement always reselects, so only true is honoured.
     */
    public void setMultiSelect(boolean reselectionEnabled) {
        this.reselectionEnabled = reselectionEnabled;
    }
}
