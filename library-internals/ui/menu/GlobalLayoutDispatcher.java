// Library internals (appcompat CascadingMenuPopup (kind 0), StandardMenuPopup (kind 1), AppCompatSpinner (kind 2) and AppCompatSpinner.DropdownPopup (kind 3) global layout listeners) merged by R8 into app class ui.menu.GlobalLayoutDispatcher; no app code constructs these kinds
package ui.menu;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatSpinner;


import compat.ViewAttachCompat;

import java.util.ArrayList;

import ui.widget.ListenerView;
import ui.widget.MenuPopupWindow;
import ui.widget.ViewTextCompat;
import ui.widget.ViewTreeObserverCompat;

/**
 * Runs one of four layout reactions chosen by kind, each casting target to its own type. Any other
 * kind does nothing.
 */
public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;
    public GlobalLayoutDispatcher(int kind, Object target) {
       this.kind=kind;
       this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind){
            case 0: {
                final CascadingMenuPopup cascadingMenuPopup = (CascadingMenuPopup) target;
                if (cascadingMenuPopup.isShowing())
                {
                    ArrayList<CascadingMenuInfo> cascadingMenuPopupMenus = cascadingMenuPopup.cascadingMenus;
                    // The first window's modality decides for the whole cascade. An empty menu
                    // list or a modal first window leaves everything as it is.
                    if (cascadingMenuPopupMenus.size() <= 0 ||
                            cascadingMenuPopupMenus.get(0).window.modal)
                    {
                        return;
                    }

                    final View anchor = cascadingMenuPopup.anchorView;

                    if (anchor == null || !anchor.isShown()) // Abort the show.
                    {
                        cascadingMenuPopup.dismiss();
                    }
                    else
                    {
                        // Recompute window sizes (size may have changed while
                        // MenuBuilder was hidden).
                        for (CascadingMenuInfo info : cascadingMenuPopupMenus)
                        {
                            info.window.show();
                        }
                    }
                }
                break;
            }
            case 1: {

                final StandardMenuPopup standardMenuPopup = (StandardMenuPopup) target;
                // The same rule applies to a single popup. A modal window is left alone; otherwise
                // a missing or hidden anchor dismisses it, and a visible anchor shows the window
                // again.
                if (standardMenuPopup.isShowing()) {
                    final MenuPopupWindow popupWindow = standardMenuPopup.popupWindow;
                    if (!popupWindow.modal) {
                        final View mShownAnchorView = standardMenuPopup.shownAnchorView;
                        if (mShownAnchorView == null
                                || !mShownAnchorView.isShown()) {
                            standardMenuPopup.dismiss();
                        } else {
                            popupWindow.show();
                        }
                    }
                }
                break;
            }
            case 2: {
                final AppCompatSpinner spinner = (AppCompatSpinner) target;
                if (!spinner.getInternalPopup().c()) {
                    final int textDirection = ViewTextCompat.getTextDirection(spinner);
                    final int textAlignment = ViewTextCompat.getTextAlignment(spinner);
                    spinner.m.e(textDirection, textAlignment);
                }
                // The listener removes itself after its first call, so this case runs once per
                // registration.
                final ViewTreeObserver vto = spinner.getViewTreeObserver();
                if (vto != null) {
                    ViewTreeObserverCompat.removeOnGlobalLayoutListener(vto, this);
                }
                break;
            }
            case 3:{
                final ListenerView self = (ListenerView) target;
                final View anchor = self.anchorView;

                // getGlobalVisibleRect fills visibleRect as a side effect and returns false when
                // no part of the anchor is visible on screen. A detached or fully hidden anchor
                // dismisses the popup.
                if (!ViewAttachCompat.isAttachedToWindow(anchor) ||
                    !anchor.getGlobalVisibleRect(self.visibleRect))
                {
                    self.dismiss();
                }
                else {
                    // Recompute the content width and show again.
                    self.computeContentWidth();
                    self.show();
                }
                break;
            }
        }
    }
}
