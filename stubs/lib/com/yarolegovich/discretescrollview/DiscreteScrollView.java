// A small replacement for the discrete-scroll carousel library, which no registry serves;
// written from the app's calls (PlayerFragment's landscape-tablet cover carousel).
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that always comes to rest with one item in its centre. When a scroll
 * ends, the nearest item is moved to the centre in itemTransitionTimeMillis, the transformer is
 * applied to every item on each scroll, and the listeners hear when the centred item changes.
 */
public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private int currentPosition = NO_POSITION;
    private boolean snapping;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
    }

    // The view's own scroll hooks rather than a scroll listener, so that clearOnScrollListeners
    // (the player calls it on the fresh view) leaves the snapping in place.
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformer();
    }

    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);
        if (newState == SCROLL_STATE_DRAGGING) {
            snapping = false;
        } else if (newState == SCROLL_STATE_IDLE) {
            snapToCentre();
        }
    }

    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformer();
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        onItemChangedListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Side padding of half the free space lets the first and last items reach the centre.
        if (getChildCount() > 0) {
            int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                // The first shown item moves to the centre, laid out again at once (a layout
                // request made during layout is dropped).
                int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                scrollToPosition(first);
                super.onLayout(changed, l, t, r, b);
            }
        }
        applyItemTransformer();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            notifyIfCentreChanged();
        }
    }

    private int centreOffset(View child) {
        int parentCentre = getWidth() / 2;
        int childCentre = (getLayoutManager().getDecoratedLeft(child) + getLayoutManager().getDecoratedRight(child)) / 2;
        return childCentre - parentCentre;
    }

    private View centreChild() {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(centreOffset(child));
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            float position = Math.max(-1f, Math.min(1f, centreOffset(child) / width));
            itemTransformer.transformItem(child, position);
        }
    }

    private void snapToCentre() {
        View child = centreChild();
        if (child == null) {
            return;
        }
        // One snap per scroll: an item that cannot reach the centre exactly stays where the
        // snap left it.
        int offset = centreOffset(child);
        if (offset != 0 && !snapping && canScrollHorizontally(offset)) {
            snapping = true;
            smoothScrollBy(offset, 0, new DecelerateInterpolator(), itemTransitionTimeMillis);
        } else {
            snapping = false;
            notifyIfCentreChanged();
        }
    }

    private void notifyIfCentreChanged() {
        View child = centreChild();
        if (child == null) {
            return;
        }
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            RecyclerView.ViewHolder holder = getChildViewHolder(child);
            for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }

    /** Scrolling to a position puts that item in the centre. */
    @Override
    public void scrollToPosition(int position) {
        // The offset counts from the side padding, which already centres an item.
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
