/*
 * Holds the add-criteria row of SortCriteriasAdapter; its title and icon views are looked up
 * lazily on first use, and the adapter reference lets binding read the shared settings.
 */
package app.sort2;

import android.view.View;

import app.settings.ViewFinder;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class NewCriteriaViewHolder extends SortViewHolder {

    public static final int STABLE = 0;
    /** STABLE, under the name the add row's click reads. */
    public static final int DEFAULT_TYPE = STABLE;
    public final Lazy iconHolder;
    public final Lazy titleHolder;
    public final SortCriteriasAdapter adapter;

    public NewCriteriaViewHolder(SortCriteriasAdapter sortCriteriasAdapter, View view) {
        super(view);
        this.adapter = sortCriteriasAdapter;
        this.titleHolder = LazyKt.lazy(new ViewFinder(view, 4));
        this.iconHolder = LazyKt.lazy(new ViewFinder(view, 3));
    }
}
