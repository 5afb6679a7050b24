/*
 * Accessibility delegate for a DrawerLayout that consumes window-state events, gives events and
 * nodes the androidx DrawerLayout class name, and makes the layout's own node unfocusable. When
 * DrawerLayout.canHideDescendants is false, it builds the node by hand from a temporary copy and
 * lists only the children that DrawerLayout.includeChildForAccessibility accepts. In that case it
 * also drops events sent up by the other children. Otherwise it defers to the wrapped
 * originalDelegate for both.
 */
package ui.drawer;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import nodeinfo.AccessibilityActionWrapper;
import nodeinfo.NodeInfoWrapper;

import viewsupport.AccessibilityDelegateBase;
import viewsupport.LayoutDirectionSupport;
import viewsupport.ParentSupport;
import viewsupport.ViewSupport;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final DrawerLayout drawerLayout;
    /**
     * Scratch rectangle reused on every node fill to carry screen bounds from the temporary node.
     */
    public final Rect hitRect = new Rect();

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // 32: window state changed; such events are consumed here
        if (accessibilityEvent.getEventType() == 32) {
            accessibilityEvent.getText();
            DrawerLayout drawerLayout = this.drawerLayout;
            // The view parameter is reused for the visible drawer, and the event is consumed by
            // returning true whether or not one is found.
            view = drawerLayout.findVisibleDrawer();
            if (view != null) {
                int gravity = drawerLayout.getDrawerGravity(view);
                WeakHashMap weakHashMap = ViewSupport.viewMap;
                Gravity.getAbsoluteGravity(gravity, LayoutDirectionSupport.getLayoutDirection(drawerLayout));
            }
            return true;
        }
        return this.originalDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Events carry the same class name that the node is given below.
        accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        boolean canHideDescendants = DrawerLayout.canHideDescendants;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;
        if (canHideDescendants) {
            accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        } else {
            // Fill a temporary node, copy its state over and expose only the accessible children
            AccessibilityNodeInfo superNode = AccessibilityNodeInfo.obtain(accessibilityNodeInfo);
            accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, superNode);
            // A virtual id of -1 makes the node, and below its parent, refer to the real views
            // rather than to virtual children.
            nodeInfo.virtualId = -1;
            accessibilityNodeInfo.setSource(view);
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            ViewParent parent = ParentSupport.getParentForAccessibility(view);
            if (parent instanceof View) {
                View parentView = (View)parent;
                nodeInfo.parentVirtualId = -1;
                accessibilityNodeInfo.setParent(parentView);
            }
            Rect bounds = this.hitRect;
            superNode.getBoundsInScreen(bounds);
            accessibilityNodeInfo.setBoundsInScreen(bounds);
            accessibilityNodeInfo.setVisibleToUser(superNode.isVisibleToUser());
            accessibilityNodeInfo.setPackageName(superNode.getPackageName());
            nodeInfo.setClassName(superNode.getClassName());
            accessibilityNodeInfo.setContentDescription(superNode.getContentDescription());
            accessibilityNodeInfo.setEnabled(superNode.isEnabled());
            accessibilityNodeInfo.setFocused(superNode.isFocused());
            accessibilityNodeInfo.setAccessibilityFocused(superNode.isAccessibilityFocused());
            accessibilityNodeInfo.setSelected(superNode.isSelected());
            nodeInfo.addAction(superNode.getActions());
            // Every read from the temporary node happens above; once recycled it must not be used.
            superNode.recycle();
            // Assumes the host view is a ViewGroup; any other view throws ClassCastException here.
            ViewGroup group = (ViewGroup)view;
            int index = 0;
            int childCount = group.getChildCount();
            while (index < childCount) {
                View child = group.getChildAt(index);
                // Children rejected here are left out of the tree, in line with the events that
                // onRequestSendAccessibilityEvent drops.
                if (DrawerLayout.includeChildForAccessibility(child)) {
                    accessibilityNodeInfo.addChild(child);
                }
                ++index;
            }
        }
        // Applied on both paths, overriding what the delegate filled in: the layout is neither
        // focusable nor focused and offers neither focus action.
        nodeInfo.setClassName("androidx.drawerlayout.widget.DrawerLayout");
        accessibilityNodeInfo.setFocusable(false);
        accessibilityNodeInfo.setFocused(false);
        accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction)AccessibilityActionWrapper.ACTION_FOCUS.action);
        accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction)AccessibilityActionWrapper.ACTION_CLEAR_FOCUS.action);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // A child left out of the tree has its event stopped by returning false; when descendants
        // can be hidden, every event goes to the original delegate.
        if (!DrawerLayout.canHideDescendants && !DrawerLayout.includeChildForAccessibility(view)) {
            return false;
        }
        return originalDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}
