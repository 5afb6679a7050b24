// Library internals (segmented control: the controller component's own segment click handling, selection manager and reselection) merged by R8 into app class app.ui.ItemSelectedListener
package app.ui;

import app.segmentcontrol.SegmentController;
import app.segmentcontrol.SelectionManager;
import app.segmentitem.SelectionItem2;
import app.segmentlistener.ItemSelectionListener;

public final class ItemSelectedListener implements ItemSelectionListener {
    public final int action;
    public final Object target;

    public ItemSelectedListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // app.segmentlistener.ItemSelectionListener
    public final void onItemSelected(SelectionItem2 item) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            default: {
                // segmented control: reselecting keeps the item selected, otherwise the selection moves if allowed
                SegmentController controller = (SegmentController) target;
                controller.manager.onItemClicked(item);
                boolean equals = item.equals(controller.selectedItem);
                SelectionManager manager = controller.manager;
                if (equals) {
                    item.markSelected(true);
                    manager.getClass();
                } else if (manager.canSelect(item)) {
                    // The previous item is unmarked before the new one is marked, so at most one
                    // item stays selected. A refused item leaves the selection unchanged.
                    SelectionItem2 previous = controller.selectedItem;
                    if (previous != null) {
                        previous.markSelected(false);
                        manager.getClass();
                    }
                    controller.selectedItem = item;
                    item.markSelected(true);
                    manager.getClass();
                }
                return;
            }
        }
    }
}
