package app.segment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelin.aremote.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentViewHolder;

/**
 * The segments of the app's segmented controls (search services, streaming object types,
 * favorites, a playlist's tracks/albums switch): each segment is its title (R.layout.item_segment);
 * the selected one is shown bold on a light tint of its text colour. Built as
 * {@code new SegmentAdapter(kind)}; kind 0, text segments, is the only kind.
 */
public final class SegmentAdapter extends segmented_control.widget.custom.android.com.segmentedcontrol.SegmentAdapter {
    public final int kind;

    public SegmentAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected SegmentViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int position) {
        return new TitleSegment(inflater.inflate(R.layout.item_segment, parent, false));
    }

    /** One segment: its title, bold on a tint of the text colour while selected. */
    static final class TitleSegment extends SegmentViewHolder {
        final TextView textView;

        TitleSegment(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.item_segment_tv);
        }

        @Override
        protected void onSegmentBind(Object segmentData) {
            textView.setText(segmentData == null ? "" : segmentData.toString());
        }

        @Override
        protected void onSegmentSelected(boolean isSelected, boolean isReselected) {
            textView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            int textColor = textView.getCurrentTextColor();
            textView.setBackgroundColor(isSelected
                    ? Color.argb(0x33, Color.red(textColor), Color.green(textColor), Color.blue(textColor))
                    : Color.TRANSPARENT);
        }
    }
}
