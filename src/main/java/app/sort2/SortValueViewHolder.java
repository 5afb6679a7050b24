/*
 * Row holder for SortValueAdapter: it remembers the position it was last bound to and paints
 * itself as selected when that position equals the adapter's selectedIndex.
 */
package app.sort2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

import app.settings.ViewFinder;
import theme.ThemeUtils;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SortValueViewHolder extends RecyclerView.ViewHolder {

    public static final int STABLE = 0;
    /** Read by the row click (ClickActions) before it runs; the value itself is not used. */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Null until first bound; a null position never counts as selected.
     */
    public Integer boundPosition;
    public final Lazy textHolder;
    public final SortValueAdapter adapter;

    public SortValueViewHolder(SortValueAdapter sortValueAdapter, View view) {
        super(view);
        this.adapter = sortValueAdapter;
        this.textHolder = LazyKt.lazy(new ViewFinder(view, 2));
    }

    public final void updateHighlight() {
        View view = this.itemView;
        Context context = view.getContext();
        int selectedIndex = this.adapter.selectedIndex;
        Integer position = this.boundPosition;
        Lazy lazyView = this.textHolder;
        boolean selected = true;
        // Example: selectedIndex 2 highlights only the row bound at position 2, and every other
        // row takes the plain look.
        if (position == null || selectedIndex != position.intValue()) {
            selected = false;
        }
        if (selected) {
            view.setBackgroundColor(ThemeUtils.resolveColor(context, R.attr.v2ColorHighlight));
            ((TextView) lazyView.getValue()).setTextColor(ThemeUtils.resolveColor(context, R.attr.v2ColorBackground));
            return;
        }
        // Both looks set the background and the text colour, so a recycled row that was
        // highlighted is fully reset.
        view.setBackground(null);
        ((TextView) lazyView.getValue()).setTextColor(ThemeUtils.resolveColor(context, R.attr.v2ColorTextPrimary));
    }
}
