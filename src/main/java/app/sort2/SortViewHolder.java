package app.sort2;

import android.view.View;

import f1.m1_2;

/**
 * Common base so SortCriteriasAdapter can bind both row kinds through one type.
 */
public abstract class SortViewHolder extends m1_2 {
    public SortViewHolder(View view) {
        super(view);
    }
}
