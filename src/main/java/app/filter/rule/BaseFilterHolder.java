/*
 * Shared base type that lets all filter-list holders be handled as one RecyclerViewHolder.
 */
package app.filter.rule;

import android.view.View;

import recycler.RecyclerViewHolder;

public abstract class BaseFilterHolder extends RecyclerViewHolder {

    public BaseFilterHolder(View itemView) {
        super(itemView);
    }
}
