/*
 * View holder for a highlightable filter entry with title, icon and value views. Through
 * Highlightable it switches the row background between three looks: red when highlighted, light
 * grey when explicitly not highlighted, and transparent after clearHighlight.
 */
package app.filter.rule;

import android.graphics.Color;
import android.view.View;

import com.peldelin.aremote.R;

import highlight.Highlightable;
import lazy.LazyView;
import app.ui2.ViewFinder;

public final class HighlightHolder extends BaseFilterHolder implements Highlightable {
    public static final int $stable = 0;
    /** Read by the rule row click (ClickActions) before it runs; the value itself is not used. */
    public static final int zero = 0;
    public final FiltersAdapter owner;
    public final LazyView titleView;
    public final LazyView iconView;
    public final LazyView valueView;

    public HighlightHolder(FiltersAdapter adapter, View itemView) {
        super(itemView);

        this.owner = adapter;

        this.titleView = new LazyView(new ViewFinder(itemView, 22));
        this.iconView = new LazyView(new ViewFinder(itemView, 23));
        this.valueView = new LazyView(new ViewFinder(itemView, 21));
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        View view = itemView;
        if (highlighted) {
            // Uses a colour resource id, which the view resolves through the app's resources,
            // while the other two branches pass ARGB values directly.
            view.setBackgroundResource(R.color.v2Red);
        } else {
            view.setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public void clearHighlight() {
        // Gives a third state that differs from setHighlighted(false), which paints grey instead
        // of removing the background.
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }
}
