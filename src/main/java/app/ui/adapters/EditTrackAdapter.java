package app.ui.adapters;

import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Track;

import adapter.NModuleUpdateListener;
import app.touch.ItemTouchHelperAdapter;
import recycler.RecyclerViewHolder;
import touch.OnStartDragListener;
import unnamed.StringUtils;

import java.util.Collections;
import java.util.List;

/**
 * The editable track list of the v1 play queue and of a playlist in edit mode: each row can be
 * dragged to another place or swiped away, and a tap on a row plays it. Every edit is applied to
 * the rows at once and handed to editListener (the play queue's or the playlist's editor), which
 * sends it to the server. The row at playingIndex is marked as the current track.
 */
public final class EditTrackAdapter extends GenericAdapter implements ItemTouchHelperAdapter {
    public final NModuleUpdateListener editListener;
    public final OnStartDragListener dragListener;
    /** Index of the playing track in the list, -1 when none. */
    public int playingIndex = -1;

    public EditTrackAdapter(List items, NModuleUpdateListener editListener, OnStartDragListener dragListener) {
        super(items, 0, null);
        this.editListener = editListener;
        this.dragListener = dragListener;
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return new EditTrackHolder(this, StringUtils.inflate(parent, R.layout.list_track_item, parent, false));
    }

    @Override
    public final boolean isItemDraggable(int position) {
        return position >= 0 && position < items.size();
    }

    @Override
    public final boolean isItemMovable(int position) {
        return position >= 0 && position < items.size();
    }

    /** Each step of a drag moves the row by one place; the server hears of the whole move at the drop. */
    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onItemMoveFinished(int fromPosition, int toPosition) {
        if (editListener != null) {
            editListener.moveTrackInPlayQueue(fromPosition, toPosition);
        }
    }

    @Override
    public final void onItemDismiss(int position) {
        items.remove(position);
        if (count > 0) {
            count--;
        }
        if (position < playingIndex) {
            playingIndex--;
        }
        notifyItemRemoved(position);
        if (editListener != null) {
            editListener.removeFromPlayQueue(position);
        }
    }

    /** A tap on a row: the editor plays that track. */
    public final void onTrackClicked(Track track) {
        if (editListener != null) {
            editListener.seekInPlayQueue(track);
        }
    }
}
