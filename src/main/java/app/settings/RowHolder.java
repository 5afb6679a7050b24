package app.settings;

import android.view.View;

import recycler.RecyclerViewHolder;
import unnamed.SettingsItemsAdapter;

/**
 * Row holder for the settings list. position is not set by the constructor and may change after
 * creation.
 */
public final class RowHolder extends RecyclerViewHolder {
    public static final int TYPE_ITEM = 0;
    public final SettingsItemsAdapter adapter;
    public int position;
    public final kotlin.Lazy rowBinder$delegate;

    public RowHolder(SettingsItemsAdapter settingsItemsAdapter, View view) {
        super(view);
        this.adapter = settingsItemsAdapter;
        this.rowBinder$delegate = kotlin.LazyKt.lazy(new ViewFinder(view, 1));
    }

    /** The row's text view, looked up on first use (the name SettingsItemsAdapter binds it by). */
    public final kotlin.Lazy rowBinder = kotlin.LazyKt.lazy(new ViewFinder(itemView, 1));
}
