/*
 * Accessibility delegate whose behaviour depends on kind, which also fixes the type that target is
 * cast to. Kind 0 expects a ViewPager, kind 2 a MaterialButtonToggleGroup, kind 3 a
 * CheckableImageButton, and kind 1 or any other value a NavigationMenuItemView in node setup. Each
 * override first runs the base behaviour, then adds what its kind needs: scroll info and scroll
 * actions for the pager, checked state for the checkable views, and the button's position in its
 * group. A kind paired with a target of a different type fails with a ClassCastException.
 */
package app.view.pager;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import accessibility.AccessibilityDelegateBase;
import accessibilitynode.NodeInfoWrapper;
import collection.CollectionItemInfoFactory;

public final class PagerAccessibilityDelegate extends AccessibilityDelegateBase {

    public final int kind;
    public final Object target;

    public PagerAccessibilityDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.kind) {
            case 0:
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                PagerAdapter adapter = ((ViewPager) this.target).l;
                // With one page or no adapter, the pager is reported as not scrollable; only a
                // count of 2 or more makes it scrollable.
                event.setScrollable(adapter != null && adapter.getCount() > 1);
                // Only for event type 4096 does the event carry the page count and the same m
                // value as both its from and to index.
                if (event.getEventType() == 4096) {
                    ViewPager viewPager = (ViewPager) this.target;
                    PagerAdapter pagerAdapter = viewPager.l;
                    if (pagerAdapter != null) {
                        event.setItemCount(pagerAdapter.getCount());
                        event.setFromIndex(viewPager.m);
                        event.setToIndex(viewPager.m);
                    }
                }
                return;
            case 1:
            default:
                // Kind 2 also ends up here, since it has no case of its own in event setup.
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 3:
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(((CheckableImageButton) this.target).isChecked());
                return;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
        int index = -1;
        AccessibilityNodeInfo unwrap = info.nodeInfo;
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, unwrap);
        switch (this.kind) {
            case 0:
                info.setClassName(ViewPager.class.getName());
                PagerAdapter adapter = ((ViewPager) this.target).l;
                unwrap.setScrollable(adapter != null && adapter.getCount() > 1);
                ViewPager viewPager = (ViewPager) this.target;
                // Direction 1 offers action 4096 and direction -1 offers action 8192;
                // performAccessibilityAction handles these two by moving one page forward or back.
                if (viewPager.canScrollHorizontally(1)) {
                    info.addAction(4096);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    info.addAction(8192);
                    return;
                }
                return;
            case 1:
            default:
                unwrap.setCheckable(((NavigationMenuItemView) this.target).E);
                return;
            case 2:
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) this.target;
                int groupField = MaterialButtonToggleGroup.r;
                // Position of the button among the visible buttons, -1 if not found
                if (view instanceof MaterialButton) {
                    int visibleIndex = 0;
                    for (int child = 0; child < group.getChildCount(); child++) {
                        if (group.getChildAt(child) == view) {
                            index = visibleIndex;
                            break;
                        }
                        if ((group.getChildAt(child) instanceof MaterialButton) && group.c(child)) {
                            visibleIndex++;
                        }
                    }
                }
                info.setCollectionItemInfo(CollectionItemInfoFactory.createItemInfo(0, 1, index, 1, ((MaterialButton) view).isChecked()));
                return;
            case 3:
                CheckableImageButton checkable = (CheckableImageButton) this.target;
                unwrap.setCheckable(checkable.l);
                unwrap.setChecked(checkable.isChecked());
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (this.kind) {
            case 0:
                // The base handler gets the first chance; only when it declines are 4096 and 8192
                // turned into a move to m plus one or m minus one. Each move happens only when the
                // pager can scroll that way, and any other action returns false.
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                if (action != 4096) {
                    if (action != 8192) {
                        return false;
                    }
                    Object o = this.target;
                    if (((ViewPager) o).canScrollHorizontally(-1)) {
                        ViewPager viewPager = (ViewPager) o;
                        viewPager.setCurrentItem(viewPager.m - 1);
                        return true;
                    }
                    return false;
                } else if (((ViewPager) this.target).canScrollHorizontally(1)) {
                    ViewPager viewPager2 = (ViewPager) this.target;
                    viewPager2.setCurrentItem(viewPager2.m + 1);
                    return true;
                } else {
                    return false;
                }
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }
}
