/*
 * Lets a ForwardingListener find the popup that belongs to an ActionMenuItemView. getPopup follows
 * the item view's popup callback to its presenter's MenuPopupHelper and returns that helper's
 * popup. onForwardingStarted first invokes the item through the view's invoker, then uses getPopup
 * to check whether a popup is now showing.
 */
package ui.menu;

import androidx.appcompat.view.menu.ActionMenuItemView;

import ui.widget.ActionMenuPopupCallback;
import ui.widget.ForwardingListener;

/**
 * Supplies the popup of an {@link ActionMenuItemView} to a {@link ForwardingListener}.
 */
public final class ActionMenuItemForwarder extends ForwardingListener {
    public final ActionMenuItemView itemView;

    public ActionMenuItemForwarder(final ActionMenuItemView itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override
    public final ShowableListMenu getPopup() {
        MenuPopup popup = null;
        // If there is no callback, or no helper, the method returns null.
        final PopupCallback popupCallback = itemView.s;
        if (popupCallback != null) {
            // The callback has to be an ActionMenuPopupCallback, or this cast throws.
            final MenuPopupHelper mPopupHelper = ((ActionMenuPopupCallback) popupCallback).presenter.popupHelper;
            if (mPopupHelper != null) {
                // MenuPopupHelper.getPopup builds the popup on first use, so this call can create
                // it.
                popup = mPopupHelper.getPopup();
            }
        }
        return popup;
    }

    @Override
    public final boolean onForwardingStarted() {
        // Call the invoker, then check if the expected popup is showing.
        ItemInvoker invoker = itemView.q;
        // This short-circuits: with a null invoker, or an invoker that refuses the item,
        // forwarding is reported as not started.
        if (invoker != null && invoker.invokeItem(itemView.n)) {
            ShowableListMenu popup = getPopup();
            return popup != null && popup.isShowing();
        }
        return false;
    }
}
