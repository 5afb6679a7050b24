/*
 * Row holder for the filter-value list. Its three views are looked up lazily through ViewFinder
 * when first used, and updateCheck shows the check mark only when the bound value is selected.
 */
package app.filter.rule;

import android.view.View;
import android.widget.ImageView;

import com.peldelin.aremote.appv2.remote.model.FilterRow;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterValueViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION;
    /**
     * Assigned by the adapter on each bind. It must be set before updateCheck runs, because
     * updateCheck throws an uninitialized-property exception while it is null.
     */
    public FilterRow.FilterSelectableValue item;
    public final FilterValuesAdapter adapter;
    public final kotlin.Lazy nameView;
    public final kotlin.Lazy hiddenView;
    public final kotlin.Lazy checkView;

    public FilterValueViewHolder(FilterValuesAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.nameView = kotlin.LazyKt.lazy(new app.ui2.ViewFinder(v, 5));
        this.hiddenView = kotlin.LazyKt.lazy(new app.ui2.ViewFinder(v, 6));
        this.checkView = kotlin.LazyKt.lazy(new app.ui2.ViewFinder(v, 4));
    }

    public final void updateCheck() {
        itemView.getContext();
        FilterRow.FilterSelectableValue value = this.item;
        if (value == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        boolean selected = value.isSelected();
        ImageView checkImage = (ImageView) checkView.getValue();
        // GONE is used rather than INVISIBLE, so unselected rows keep no space for the check mark.
        checkImage.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    static {
        DEFAULT_POSITION = 0;
    }
}
