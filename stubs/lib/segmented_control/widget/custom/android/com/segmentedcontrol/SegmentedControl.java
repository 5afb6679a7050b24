// A small replacement for the segmented-control widget library, which no registry serves;
// written from the app's calls (the segment rows of the search, streaming, favorites and
// playlist screens).
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row (or grid, columnCount segments a row) of segments, one selected at a time. The adapter
 * makes each segment's view holder. A tap, or setSelectedSegment, first tells the click
 * listeners, then moves the selection to that segment; tapping the selected segment reselects it.
 */
public class SegmentedControl extends LinearLayout {
    private final SegmentedControlControllerComponent controllerComponent = new SegmentedControlControllerComponent(this);
    private final List<Object> segments = new ArrayList<>();
    private final List<SegmentViewHolder> holders = new ArrayList<>();
    private final List<OnSegmentClickListener> clickListeners = new ArrayList<>();
    private SegmentAdapter adapter;
    private int columnCount = 1;
    private SegmentViewHolder selected;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SegmentedControlControllerComponent getControllerComponent() {
        return controllerComponent;
    }

    public void setAdapter(SegmentAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        rebuild();
    }

    /** Selects the segment at position as a tap would; a position outside the segments is ignored. */
    public void setSelectedSegment(int position) {
        if (position >= 0 && position < holders.size()) {
            onSegmentClick(holders.get(position));
        }
    }

    /** Adds a click listener. */
    public void a(OnSegmentClickListener listener) {
        clickListeners.add(listener);
    }

    /** Removes a click listener added with a. */
    public void d(OnSegmentClickListener listener) {
        clickListeners.remove(listener);
    }

    void setSegments(List<?> segmentData) {
        segments.clear();
        segments.addAll(segmentData);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        holders.clear();
        selected = null;
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout row = null;
        for (int i = 0; i < segments.size(); i++) {
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final SegmentViewHolder holder = adapter.onCreateViewHolder(inflater, row, i);
            holder.bind(i, segments.get(i));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSegmentClick(holder);
                }
            });
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            holders.add(holder);
        }
    }

    private void onSegmentClick(SegmentViewHolder holder) {
        for (OnSegmentClickListener listener : new ArrayList<>(clickListeners)) {
            listener.onSegmentClick(holder);
        }
        if (holder == selected) {
            holder.setSelected(true, true);
            return;
        }
        if (selected != null) {
            selected.setSelected(false, false);
        }
        selected = holder;
        holder.setSelected(true, false);
    }
}
