// A small replacement for the fast-scroll RecyclerView library the app extends (package fastscroll),
// which no registry serves; written from the app's calls (FastScrollRecyclerInfiniteView).
package fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a thumb on its right edge. Dragging the thumb maps the touch to an adapter
 * position and calls fastScrollTo with that position and its row label.
 */
public class FastScrollRecyclerView extends RecyclerView {
    public RecyclerView.Adapter adapter;

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbWidth;
    private final int thumbHeight;
    private boolean dragging;
    private int lastPosition = -1;
    private String label;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = (int) (8 * density);
        thumbHeight = (int) (48 * density);
        thumbPaint.setColor(0xff808080);
        labelPaint.setColor(0xff000000);
        labelPaint.setTextSize(16 * density);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    /** Called while the thumb is dragged; scrolls the list so that row absPos is shown. */
    public void fastScrollTo(int absPos, String item, boolean animate) {
        if (animate) {
            smoothScrollToPosition(absPos);
        } else {
            scrollToPosition(absPos);
        }
    }

    private float scrollFraction() {
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        return range > 0 ? (float) computeVerticalScrollOffset() / range : 0f;
    }

    private int thumbTop() {
        return (int) (scrollFraction() * (getHeight() - thumbHeight));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (adapter == null || adapter.getItemCount() == 0 || computeVerticalScrollRange() <= getHeight()) {
            return;
        }
        int top = thumbTop();
        canvas.drawRect(getWidth() - thumbWidth, top, getWidth(), top + thumbHeight, thumbPaint);
        if (dragging && label != null) {
            canvas.drawText(label, getWidth() - 3 * thumbWidth, top + thumbHeight / 2f, labelPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && onThumb(e)) {
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragTo(e.getY(), false);
                break;
            case MotionEvent.ACTION_UP:
                dragTo(e.getY(), true);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                lastPosition = -1;
                label = null;
                invalidate();
                break;
        }
        return true;
    }

    private boolean onThumb(MotionEvent e) {
        int top = thumbTop();
        return adapter != null && e.getX() >= getWidth() - 3 * thumbWidth
                && e.getY() >= top && e.getY() <= top + thumbHeight;
    }

    /** The last drag event (the finger lifted) asks for an animated scroll, the others for a jump. */
    private void dragTo(float y, boolean last) {
        int count = adapter.getItemCount();
        if (count == 0) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, y / getHeight()));
        int position = Math.min(count - 1, (int) (fraction * count));
        if (position != lastPosition || last) {
            lastPosition = position;
            label = String.valueOf(position + 1);
            fastScrollTo(position, label, last);
            invalidate();
        }
    }
}
