/*
 * Creates a menu popup for an anchor view on demand and shows it. getPopup builds the popup on the
 * first call, using a cascading popup when the smallest display dimension reaches a dimension
 * threshold and a standard one otherwise, and copies the helper's current settings onto it. The
 * popup is cached until onDismiss clears it, so any change to callback, gravity or forceShowIcon
 * only reaches the next popup that is built. showAt can also place the popup around a given point.
 */
package ui.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.peldelin.aremote.R;

import compat.ViewDirectionCompat;

public class MenuPopupHelper {

    public final Context context;
    public final MenuBuilder menu;
    public final boolean overflowOnly;
    public View anchorView;

    public final int popupStyleAttr;
    public final int popupStyleRes;

    public MenuPopup popup;
    public MenuCallback callback;

    public PopupWindow.OnDismissListener dismissListener;
    public boolean forceShowIcon;

    public int gravity = Gravity.START;

    /**
     * This listener is handed to every popup the helper creates.
     */
    public final PopupMenuDismissListener menuDismissListener = new PopupMenuDismissListener(this);

    public MenuPopupHelper(
            final int popupStyleAttr,
            final int popUpStyleRes,
            Context context,
            View anchorView, MenuBuilder menu, boolean overflowOnly)
    {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popUpStyleRes;
    }

    public final MenuPopup getPopup() {
        MenuPopup popup;

        // The popup is built only once; later calls return the cached instance until onDismiss
        // sets it to null.
        if (this.popup == null) {
            final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final Point point = new Point();
            DisplayCompat.getSize(display, point);

            // The smaller of the two display sides is compared, so the chosen popup type is the
            // same in portrait and landscape.
            final boolean frontWidth = Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);

            if (frontWidth) {
                popup = new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);

            } else {
                popup = new StandardMenuPopup(popupStyleAttr, popupStyleRes, context, anchorView, menu, overflowOnly);
            }

            // The cascading constructor does not take the menu, so setMenu is what hands the menu
            // to that popup type.
            popup.setMenu(menu);
            popup.setOnDismissListener(menuDismissListener);
            popup.setAnchorView(anchorView);
            popup.setCallback(callback);
            popup.setForceShowIcon(forceShowIcon);
            popup.setGravity(gravity);
            this.popup = popup;
        }
        return this.popup;
    }

    /**
     * Unlike getPopup, this check never creates a popup.
     */
    public final boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void onDismiss() {
        // Setting this to null makes the next getPopup or showAt build a new popup.
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean useCenter, boolean adjustAboveAnchor) {
        MenuPopup popup = getPopup();
        popup.setOverlapAnchor(adjustAboveAnchor);

        if (useCenter) {
            int MenuBuilderHorizontalOffset = gravity;
            final View MenuBuilderAnchorView = anchorView;
            // Example: if gravity START resolves to RIGHT in a right-to-left layout, x 300 with an
            // anchor width of 100 gives a left border of 200; otherwise x is used unchanged.
            final int leftBorder = (Gravity.getAbsoluteGravity(MenuBuilderHorizontalOffset, ViewDirectionCompat.getLayoutDirection(MenuBuilderAnchorView)) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? x - anchorView.getWidth(): x;

            popup.setHorizontalOffset(leftBorder);
            popup.setVerticalOffset(y);

            final float scale = context.getResources().getDisplayMetrics().density;
            // The radius is half of 48dp in pixels: at density 2 it is 48, so the epicenter is a
            // 96-pixel square centered on (leftBorder, y).
            final int radius = (int) (48f * scale / 2f);
            popup.epicenterBounds = new Rect(leftBorder-radius,y-radius,leftBorder+radius,y+radius);
            
        }
        popup.show();
    }

}
