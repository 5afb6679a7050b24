package filter;

import android.view.View;

import com.peldelin.aremote.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import recycler.RecyclerViewHolder;
import unnamed.SettingsItemsAdapter;

/**
 * A value row of SettingsItemsAdapter's criteria and sort-value lists (v2_sortcriteriavalue_item):
 * its title view, looked up on first use, and the position it was last bound to (the adapter
 * highlights the row whose position is the selected value).
 */
public final class SortCriteriaValueViewHolder extends RecyclerViewHolder {
    public final SettingsItemsAdapter adapter;
    public final Lazy label;
    public int position;

    public SortCriteriaValueViewHolder(SettingsItemsAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.label = LazyKt.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                return view.findViewById(R.id.tvTitle);
            }
        });
    }
}
