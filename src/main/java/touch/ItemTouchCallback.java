package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.animation.ItemSelectionCallback;
import app.settings.SettingsListAdapter;
import app.touch.ItemTouchHelperAdapter;
import app.touch.ItemTouchHelperViewHolder;

/**
 * ItemTouchHelper callback of the reorderable lists: rows are dragged up and down and swiped
 * away, the adapter applies each move and dismissal. While a row is dragged the screen's
 * pull-to-refresh is switched off, so the drag is not taken for a refresh.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    public final ItemTouchHelperAdapter adapter;
    public final boolean longPressDragEnabled;
    public final SwipeRefreshLayout swipeRefresh;
    public ItemSelectionCallback selectionCallback;

    // Adapter positions where the current drag started and where it is now (-1: no drag).
    private int dragFrom = -1;
    private int dragTo = -1;

    public ItemTouchCallback(ItemTouchHelperAdapter adapter) {
        this(adapter, true, null);
    }

    public ItemTouchCallback(ItemTouchHelperAdapter adapter, boolean longPressDragEnabled, SwipeRefreshLayout swipeRefresh) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * The settings list's drag (SettingsListAdapter): the rows of a sources table are dragged and
     * swap step by step, and the new order is sent once the row is dropped.
     */
    public ItemTouchCallback(SettingsListAdapter adapter, boolean longPressDragEnabled, SwipeRefreshLayout swipeRefresh) {
        this(new ItemTouchHelperAdapter() {
            @Override public boolean isItemDraggable(int position) { return adapter.isSourcesTable(position); }
            @Override public boolean isItemMovable(int position) { return adapter.isSourcesTable(position); }
            @Override public boolean onItemMove(int fromPosition, int toPosition) { return adapter.onItemSwap(fromPosition, toPosition); }
            @Override public void onItemMoveFinished(int fromPosition, int toPosition) { adapter.onItemMove(fromPosition, toPosition); }
            @Override public void onItemDismiss(int position) { adapter.onItemSelected(position); }
        }, longPressDragEnabled, swipeRefresh);
    }

    /** Whether the row at position may be picked up; a selection callback decides when one is set. */
    public boolean isSelectable(int position) {
        return selectionCallback == null || selectionCallback.isItemSelectable(position);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        if (!isSelectable(position) || !adapter.isItemDraggable(position)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (!adapter.isItemMovable(to)) {
            return false;
        }
        if (dragFrom == -1) {
            dragFrom = from;
        }
        dragTo = to;
        return adapter.onItemMove(from, to);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).setSelectable(true);
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).clearSelection();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
        }
        // The adapter has applied each step already; it is told the whole move once the row is dropped.
        if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
            adapter.onItemMoveFinished(dragFrom, dragTo);
        }
        dragFrom = -1;
        dragTo = -1;
    }
}
