/*
 * Drag callback through which a drag helper moves the drawers of one DrawerLayout horizontally,
 * between each drawer's open and closed positions. The callback's own gravity (3 left, 5 right)
 * decides which drawer it may capture and which opposite drawer it closes. Each move is reported
 * to the layout as an open fraction plus a visibility, and on release the drawer settles fully
 * open or fully closed. The public dragHelper field must be set before drags begin, because
 * several callbacks read it.
 */
package ui.drawer;

import android.view.View;

public final class DrawerDragCallback extends util.ThemeUtils {
    public dragging.DragHelper dragHelper;
    public final DrawerLayout drawerLayout;
    public final androidx.activity.e_2 closeRunnable;
    public final int gravity;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        this.closeRunnable = new androidx.activity.e_2(7, this);
        this.gravity = gravity;
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        // Only a drawer on this callback's side whose lock mode is 0 can be grabbed.
        return DrawerLayout.isDrawerView(view) && drawerLayout.checkDrawerGravity(view, this.gravity) && drawerLayout.getLockMode(view) == 0;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        DrawerLayout drawerLayout = this.drawerLayout;
        // 3: left edge, 5: right edge
        if (drawerLayout.checkDrawerGravity(view, 3)) {
            // A 300-wide left drawer stays within -300..0, so 50 gives 0 and -400 gives -300; a
            // right drawer in a 1000-wide layout stays within 700..1000.
            return Math.max(-view.getWidth(), Math.min(left, 0));
        }
        int drawerLayoutWidth = drawerLayout.getWidth();
        return Math.max(drawerLayoutWidth - view.getWidth(), Math.min(left, drawerLayoutWidth));
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // Returning the current top means vertical drags never move the view.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        if (DrawerLayout.isDrawerView(view)) {
            return view.getWidth();
        }
        return 0;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        // Bit 1 of edgeFlags picks the left drawer; any other edge picks the right one.
        View drawer = (edgeFlags & 1) == 1 ? drawerLayout.findDrawerWithGravity(3) : drawerLayout.findDrawerWithGravity(5);
        if (drawer != null && drawerLayout.getLockMode(drawer) == 0) {
            this.dragHelper.captureChildView(drawer, pointerId);
        }
    }

    @Override
    public final void onEdgeTouched() {
        // Posts closeRunnable on the layout 160 ms after an edge is touched.
        this.drawerLayout.postDelayed(this.closeRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(View capturedView, int pointerId) {
        ((DrawerLayoutParams)capturedView.getLayoutParams()).peeking = false;
        // Grabbing one drawer closes the drawer on the opposite side, if there is one.
        int otherGravity = this.gravity == 3 ? 5 : 3;
        DrawerLayout drawerLayout = this.drawerLayout;
        View otherDrawer = drawerLayout.findDrawerWithGravity(otherGravity);
        if (otherDrawer != null) {
            drawerLayout.closeDrawer(otherDrawer);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        View view = this.dragHelper.capturedView;
        this.drawerLayout.updateDrawerState(view, state);
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        int childWidth = view.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        int visibleWidth = drawerLayout.checkDrawerGravity(view, 3) ? left + childWidth : drawerLayout.getWidth() - left;
        // A 300-wide left drawer at left -120 shows 180 pixels, giving an offset of 0.6, and a
        // right drawer at left 820 in a 1000-wide layout also gives 0.6; at offset 0 the drawer is
        // set INVISIBLE, otherwise VISIBLE.
        float offset = (float)visibleWidth / (float)childWidth;
        drawerLayout.setDrawerViewOffset(view, offset);
        int visibility;
        if (offset == 0.0f) {
            visibility = 4;
        } else {
            visibility = 0;
        }
        view.setVisibility(visibility);
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        DrawerLayout drawerLayout = this.drawerLayout;
        float onScreen = ((DrawerLayoutParams)view.getLayoutParams()).onScreen;
        int childWidth = view.getWidth();
        int finalLeft;
        if (drawerLayout.checkDrawerGravity(view, 3)) {
            // For a left drawer, a rightward fling opens it and a leftward fling closes it; at
            // zero velocity it opens only if more than half is on screen, so onScreen 0.4 settles
            // at -childWidth.
            finalLeft = !(xVelocity > 0.0f) && (xVelocity != 0.0f || !(onScreen > 0.5f)) ? -childWidth : 0;
        } else {
            int drawerLayoutWidth = drawerLayout.getWidth();
            // For a right drawer the rule is mirrored: it opens at layout width minus drawer
            // width, and closes fully off screen at the layout width.
            if (!(xVelocity < 0.0f) && (xVelocity != 0.0f || !(onScreen > 0.5f))) {
                finalLeft = drawerLayoutWidth;
            } else {
                finalLeft = drawerLayoutWidth - childWidth;
            }
        }
        this.dragHelper.settleCapturedViewAt(finalLeft, view.getTop());
        drawerLayout.invalidate();
    }
}
