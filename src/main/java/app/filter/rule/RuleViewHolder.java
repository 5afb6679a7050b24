/*
 * Holds one list row for MultiTypeAdapter. Its three child views are found through ViewFinder
 * kinds 12, 13 and 11 only when first read, and label and position are mutable per-row fields.
 */
package app.filter.rule;

import android.view.View;

import app.ui2.MultiTypeAdapter;
import app.ui2.ViewFinder;
import androidx.recyclerview.widget.RecyclerView;

public final class RuleViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final MultiTypeAdapter adapter;
    public final kotlin.Lazy infoHolder;
    public String label;
    public int position;
    public final kotlin.Lazy titleHolder;
    public final kotlin.Lazy valueHolder;

    static {
        VIEW_TYPE = 0;
    }

    public RuleViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter = multiTypeAdapter;
        // Each lazy runs its ViewFinder once, on first getValue, and returns the cached result
        // after that.
        this.titleHolder = kotlin.LazyKt.lazy(new ViewFinder(view, 12));
        this.valueHolder = kotlin.LazyKt.lazy(new ViewFinder(view, 13));
        this.infoHolder = kotlin.LazyKt.lazy(new ViewFinder(view, 11));
    }
}
