/*
 * List row holder that keeps its owning MultiTypeAdapter and a LazyView over ViewFinder type 0,
 * which finds the R.id.tvLabel text view in the row.
 */
package app.settings;

import android.view.View;

import recycler.RecyclerViewHolder;
import app.ui2.MultiTypeAdapter;
import lazy.LazyView;

public final class SettingsItemHolder extends RecyclerViewHolder {
    public static final int TYPE_DEFAULT = 0;
    public final LazyView lazyFinder;
    public final MultiTypeAdapter owner;

    public SettingsItemHolder(MultiTypeAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.lazyFinder = new LazyView(new ViewFinder(view, 0));
    }
}
