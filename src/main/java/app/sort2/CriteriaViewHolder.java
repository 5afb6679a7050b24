package app.sort2;

import android.view.View;

import com.peldelin.aremote.R;

import app.settings.ViewFinder;
import app.touch.ItemTouchHelperViewHolder;
import u7.g_2;

/**
 * Row for one configured sort criteria; its background reflects the drag selection state.
 */
public final class CriteriaViewHolder extends SortViewHolder implements ItemTouchHelperViewHolder {

    public static final int STABLE = 0;
    public final g_2 ascendingHolder;
    public final g_2 enabledHolder;
    public final g_2 titleHolder;
    public final g_2 visibilityHolder;
    public final SortCriteriasAdapter adapter;

    public CriteriaViewHolder(SortCriteriasAdapter sortCriteriasAdapter, View view) {
        super(view);
        this.adapter = sortCriteriasAdapter;
        this.titleHolder = new g_2(new ViewFinder(view, 8));
        this.ascendingHolder = new g_2(new ViewFinder(view, 7));
        this.visibilityHolder = new g_2(new ViewFinder(view, 6));
        this.enabledHolder = new g_2(new ViewFinder(view, 5));
    }

    @Override
    public final void clearSelection() {
        // Color 0 is fully transparent, removing the background set by setSelectable.
        this.a.setBackgroundColor(0);
    }

    @Override
    public final void setSelectable(boolean selected) {
        View view = this.a;
        if (selected) {
            // A color resource needs setBackgroundResource; the other branch passes a raw ARGB
            // int.
            view.setBackgroundResource(R.color.v2Red);
        } else {
            // -3355444 is the ARGB int 0xFFCCCCCC.
            view.setBackgroundColor(-3355444);
        }
    }
}
