/*
 * View holder for one filter row. It keeps the owning adapter and four views for name, icon, value
 * and detail, each found inside itemView through ViewFinder. It has no bind logic of its own.
 */
package app.filter.rule;

import android.view.View;

import lazy.LazyView;
import app.ui2.ViewFinder;

public final class FilterRowHolder extends BaseFilterHolder {
    public static final int $stable = 0;
    public final LazyView detailView;
    public final LazyView iconView;
    public final LazyView nameView;
    public final FiltersAdapter owner;
    public final LazyView valueView;

    public FilterRowHolder(FiltersAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        this.nameView = new LazyView(new ViewFinder(itemView, 18));
        this.iconView = new LazyView(new ViewFinder(itemView, 19));
        this.valueView = new LazyView(new ViewFinder(itemView, 16));
        this.detailView = new LazyView(new ViewFinder(itemView, 17));
    }

    /** The holder's constant under the name the rule compound click reads. */
    public static final int defaultValue = $stable;
}
