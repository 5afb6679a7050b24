/*
 * Drag callback for a bottom sheet. It decides whether a touched view may be captured, clamps the
 * dragged top between the behavior's y() and its lowest offset, and on release picks the state the
 * sheet settles into. It reads the behavior's fields directly and passes each decision back
 * through the behavior's C, u and E methods.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

import s9.e_2;

public final class BottomSheetDragCallback extends e_2 {
    public final BottomSheetBehavior behavior;

    public BottomSheetDragCallback(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final boolean E(View view, int i) {
        View view2;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        if (bottomSheetBehavior.J == 1) {
            return false;
        }
        if (bottomSheetBehavior.Y) {
            return false;
        }
        // When the sheet is expanded and the pointer id matches W, a referenced nested view that
        // can still scroll up keeps the gesture, so the sheet does not drag while its content
        // scrolls.
        if (bottomSheetBehavior.J == 3 && bottomSheetBehavior.W == i) {
            Reference reference = bottomSheetBehavior.T;
            if (reference != null) {
                view2 = (View) reference.get();
            } else {
                view2 = null;
            }
            if (view2 != null && view2.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        Reference reference2 = this.behavior.S;
        // Only the view held by S can be captured; a cleared reference or a different view is
        // refused.
        if (reference2 == null || reference2.get() != view) {
            return false;
        }
        return true;
    }

    @Override
    public final int f(View view, int i) {
        // Returning the current left locks horizontal movement.
        return view.getLeft();
    }

    @Override
    public final int g(View view, int i) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int y = bottomSheetBehavior.y();
        // When G (saved as hideable) is set, the lower limit is R, otherwise E. For example, with
        // y()=100 and E=800, a drag to 900 clamps to 800 and a drag to 50 clamps to 100.
        int i2 = this.behavior.G ? bottomSheetBehavior.R : bottomSheetBehavior.E;
        if (i < y) {
            return y;
        }
        return i > i2 ? i2 : i;
    }

    @Override
    public final int p() {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        return bottomSheetBehavior.G ? bottomSheetBehavior.R : bottomSheetBehavior.E;
    }

    @Override
    public final void v(int i) {
        if (i == 1) {
            BottomSheetBehavior bottomSheetBehavior = this.behavior;
            if (bottomSheetBehavior.I) {
                bottomSheetBehavior.C(1);
            }
        }
    }

    @Override
    public final void w(View view, int i, int i2) {
        // Passes each new top position to the behavior.
        behavior.u(i2);
    }

    @Override
    public final void x(View view, float f, float f2) {
        // Target state: 3 expanded, 4 collapsed, 5 hidden, 6 half-expanded.
        int i3 = 6;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // A negative vertical velocity is an upward fling. It expands the sheet when b is set or
        // when the top is at or above C; otherwise the sheet goes half-expanded.
        if (f2 < 0.0f) {
            if (!bottomSheetBehavior.b) {
                int top = view.getTop();
                System.currentTimeMillis();
                if (top <= bottomSheetBehavior.C) {
                    i3 = 3;
                }
            } else {
                i3 = 3;
            }
        } else if (bottomSheetBehavior.G && bottomSheetBehavior.D(view, f2)) {
            if (!(Math.abs(f) < Math.abs(f2)) || !(f2 > 500.0f)) {
                if (view.getTop() <= (bottomSheetBehavior.y() + bottomSheetBehavior.R) / 2) {
                    if (bottomSheetBehavior.b || Math.abs(view.getTop() - bottomSheetBehavior.y()) < Math.abs(view.getTop() - bottomSheetBehavior.C)) {
                        i3 = 3;
                    }
                } else {
                    i3 = 5;
                }
            } else {
                i3 = 5;
            }
        } else if (f2 != 0.0f && !(Math.abs(f) > Math.abs(f2))) {
            int top2 = view.getTop();
            if (bottomSheetBehavior.b || Math.abs(top2 - bottomSheetBehavior.C) >= Math.abs(top2 - bottomSheetBehavior.E)) {
                i3 = 4;
            }
        } else {
            // With no vertical velocity, or a mostly horizontal one, the sheet snaps by position.
            // For example, with C=400, E=800 and top=600, the distances to C and E are both 200,
            // so the sheet collapses.
            int top2 = view.getTop();
            if (bottomSheetBehavior.b) {
                if (Math.abs(top2 - bottomSheetBehavior.B) < Math.abs(top2 - bottomSheetBehavior.E)) {
                    i3 = 3;
                } else {
                    i3 = 4;
                }
            } else {
                int i4 = bottomSheetBehavior.C;
                if (top2 < i4) {
                    if (top2 < Math.abs(top2 - bottomSheetBehavior.E)) {
                        i3 = 3;
                    }
                } else if (Math.abs(top2 - i4) >= Math.abs(top2 - bottomSheetBehavior.E)) {
                    i3 = 4;
                }
            }
        }
        bottomSheetBehavior.E(view, i3, true);
    }
}
