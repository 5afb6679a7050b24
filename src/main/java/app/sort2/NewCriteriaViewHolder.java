package app.sort2;

import android.view.View;

import app.settings.ViewFinder;
import u7.g_2;

/**
 * Row for the extra add entry that SortCriteriasAdapter places after the existing criteria.
 */
public final class NewCriteriaViewHolder extends SortViewHolder {

    public static final int STABLE = 0;
    public final g_2 iconHolder;
    public final g_2 titleHolder;
    public final SortCriteriasAdapter adapter;

    public NewCriteriaViewHolder(SortCriteriasAdapter sortCriteriasAdapter, View view) {
        super(view);
        this.adapter = sortCriteriasAdapter;
        this.titleHolder = new g_2(new ViewFinder(view, 4));
        this.iconHolder = new g_2(new ViewFinder(view, 3));
    }
}
