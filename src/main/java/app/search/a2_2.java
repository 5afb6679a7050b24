package app.search;

import android.view.MotionEvent;
import android.view.View;

import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager;

/**
 * Touch listener dispatcher, built as new a2_2(kind, target). Kind 2: the touches of a grid
 * RecyclerView go to its PinchVarColumnGridLayoutManager's scale detector (pinch to change the
 * column count); the touch is left unconsumed, so the list still scrolls.
 */
public final class a2_2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public a2_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 2: {
                PinchVarColumnGridLayoutManager manager = (PinchVarColumnGridLayoutManager) target;
                manager.scaleDetector.onTouchEvent(event);
                return false;
            }
            default:
                throw new IllegalStateException("a2_2: unknown kind " + kind);
        }
    }
}
