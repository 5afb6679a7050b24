package gesture;

import android.view.ScaleGestureDetector;

import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager;

/**
 * Pinch zoom of a PinchVarColumnGridLayoutManager's grid: spreading the fingers makes the cells
 * bigger (fewer columns), pinching makes them smaller (more columns). The manager's scale (its
 * maxScale, between 1 and minScale) is divided by the gesture's scale factor, and the grid is laid
 * out again with the span count that scale gives.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final PinchVarColumnGridLayoutManager manager;

    public ScaleListener(PinchVarColumnGridLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = manager.maxScale / detector.getScaleFactor();
        manager.maxScale = Math.max(1.0f, Math.min(manager.minScale, scale));
        manager.requestLayout();
        return true;
    }
}
