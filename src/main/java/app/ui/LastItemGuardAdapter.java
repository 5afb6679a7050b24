/*
 * Touch callback for a FilterAdapter2 list that keeps the final row from being selected and turns
 * off long-press dragging. It reads the fragment's current adapter on each check, not the adapter
 * passed to the constructor.
 */
package app.ui;

import app.animation.ItemSelectionCallback;
import touch.ItemTouchCallback;
import app.ui.adapters.FilterAdapter2;

public final class LastItemGuardAdapter extends ItemTouchCallback {

    public final PlaylistFiltersFragment fragment;

    public LastItemGuardAdapter(PlaylistFiltersFragment playlistFiltersFragment, FilterAdapter2 filterAdapter2) {
        super(filterAdapter2);
        this.fragment = playlistFiltersFragment;
    }

    @Override
    public final boolean isSelectable(int position) {
        FilterAdapter2 filterAdapter2 = this.fragment.adapter;
        // The last item cannot be selected
        if (filterAdapter2 != null && position == filterAdapter2.getItemCount() - 1) {
            return false;
        }
        // Other rows defer to the inherited selection callback when one is set, and are selectable
        // when none is. With no adapter on the fragment, the last-row rule is skipped as well.
        ItemSelectionCallback itemSelectionCallback = this.selectionCallback;
        if (itemSelectionCallback != null) {
            return itemSelectionCallback.isItemSelectable(position);
        }
        return true;
    }

    /** The filter rows are reordered through their handles only: holding a row starts no move. */
    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }
}
