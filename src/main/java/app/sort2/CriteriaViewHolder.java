/*
 * Row holder for one chosen sort criterion in SortCriteriasAdapter; it looks up its title,
 * ascending, visibility and enabled views lazily on first access, and as a drag-helper row it
 * colours its background while selected.
 */
package app.sort2;

import android.graphics.Color;
import android.view.View;

import com.peldelin.aremote.R;

import app.settings.ViewFinder;
import app.touch.ItemTouchHelperViewHolder;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class CriteriaViewHolder extends SortViewHolder implements ItemTouchHelperViewHolder {

    public static final int STABLE = 0;
    /** Read by the row click (ClickActions) before it runs; the value itself is not used. */
    public static final int DEFAULT_TYPE = 0;
    public final Lazy ascendingHolder;
    public final Lazy enabledHolder;
    public final Lazy titleHolder;
    public final Lazy visibilityHolder;
    /**
     * Lets binding and clicks read the adapter's current sortSettings and reorderMode.
     */
    public final SortCriteriasAdapter adapter;

    public CriteriaViewHolder(SortCriteriasAdapter sortCriteriasAdapter, View view) {
        super(view);
        this.adapter = sortCriteriasAdapter;
        this.titleHolder = LazyKt.lazy(new ViewFinder(view, 8));
        this.ascendingHolder = LazyKt.lazy(new ViewFinder(view, 7));
        this.visibilityHolder = LazyKt.lazy(new ViewFinder(view, 6));
        this.enabledHolder = LazyKt.lazy(new ViewFinder(view, 5));
    }

    @Override
    public final void clearSelection() {
        // Removes the background set by setSelectable.
        this.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Selected (true) paints the red colour resource and false paints light gray; only
     * clearSelection returns the row to transparent.
     */
    @Override
    public final void setSelectable(boolean selected) {
        View view = this.itemView;
        if (selected) {
            view.setBackgroundResource(R.color.v2Red);
        } else {
            view.setBackgroundColor(Color.LTGRAY);
        }
    }
}
