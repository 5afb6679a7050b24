/*
 * Common base type that lets SortCriteriasAdapter cast either row holder before checking its kind.
 */
package app.sort2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SortViewHolder extends RecyclerView.ViewHolder {
    public SortViewHolder(View view) {
        super(view);
    }
}
