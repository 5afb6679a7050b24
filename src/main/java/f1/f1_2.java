package f1;

import androidx.recyclerview.widget.RecyclerView;

import app.stack.HeaderOverlayController;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

/**
 * The adapter-data observers of the app's lists, one class for several owners; kind picks the
 * owner, and target must be of that kind's type:
 * 3: app.stack.HeaderOverlayController - any change to the rows may move the header row, so the
 *    floating header's visibility is worked out again;
 * 5: com.welvovan.utils.ui.list.EmptyRecyclerView - any change may empty or fill the list, so the
 *    empty view is shown or hidden again.
 */
public final class f1_2 extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public f1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void changed() {
        switch (kind) {
            case 3:
                ((HeaderOverlayController) target).updateVisibility();
                return;
            default:
                ((EmptyRecyclerView) target).updateEmptyState();
        }
    }

    @Override
    public void onChanged() {
        changed();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        changed();
    }
}
