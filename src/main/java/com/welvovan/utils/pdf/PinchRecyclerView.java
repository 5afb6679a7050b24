/*
 * A RecyclerView that zooms its drawn content with pinch and double tap, and pans it sideways by
 * dragging. Each touch event goes to RecyclerView, a ScaleGestureDetector and a GestureDetector.
 * Every zoom change runs updateBounds, which clamps zoom to [1, maxZoomLimit] and recomputes the
 * allowed offsets. It then runs clampPosition, which pulls posX and posY back inside those
 * offsets, and invalidate. dispatchDraw applies zoom and offset as a canvas matrix around the view
 * centre before the children draw.
 */
package com.welvovan.utils.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

public class PinchRecyclerView extends RecyclerView implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener {
    public float zoom = 1.0f;
    public float maxZoomLimit = 4.0f;
    public float posX;
    public float posY;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final boolean zoomEnabled = true;
    /**
     * -1 means no pointer is tracked; it is set on ACTION_DOWN and cleared on up or cancel.
     */
    public int activePointerId = -1;
    public float lastTouchX;
    /**
     * Zero or negative because zoom is at least 1; posX is kept within [maxWidthOffset,
     * -maxWidthOffset].
     */
    public float maxWidthOffset = 0.0f;
    public float maxHeightOffset = 0.0f;
    /**
     * The same Matrix is reset and reused on every draw.
     */
    public final Matrix transformMatrix = new Matrix();

    public PinchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(this);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Matrix matrix = transformMatrix;
        matrix.reset();

        matrix.setTranslate(getWidth() * 0.5f, getHeight() * 0.5f);
        matrix.preScale(zoom, zoom);
        // The offset is divided by zoom so posX and posY act in screen pixels after scaling. For
        // width 1000, zoom 2 and posX -200, content x maps to 2x - 700, which is 200 px left of
        // the unpanned 2x - 500.
        matrix.preTranslate(getWidth() * -0.5f + posX / zoom,
                getHeight() * -0.5f + posY / zoom);

        canvas.setMatrix(matrix);

        super.dispatchDraw(canvas);
    }

    public final void clampPosition() {
        float before = posX;
        // For width 1000 at zoom 2, maxWidthOffset is -500, so posX is held in [-500, 500]. At
        // zoom 1 both bounds are 0, so the content is pinned in place.
        posX = Math.max(maxWidthOffset, Math.min(posX, -maxWidthOffset));
        posY = Math.max(maxHeightOffset, Math.min(posY, -maxHeightOffset));
        Logger2.log("PinchRecyclerView", "before="+before+" mPosX="+posX+" maxWidth="+maxWidthOffset);
    }

    public void setMaxScale(float maxScale) {
        this.maxZoomLimit = maxScale;
    }

    public final void updateBounds() {
        // This clamp runs before the offsets are derived, so the offsets always match an in-range
        // zoom.
        zoom = Math.max(1f, Math.min(zoom, maxZoomLimit));

        float width = getWidth();
        float height = getHeight();

        // For width 1000 and zoom 2 this gives (1000 - 2000) / 2 = -500.
        maxWidthOffset = (width - (zoom * width)) / 2;
        Logger2.log("PinchRecyclerView", "maxWidth="+maxWidthOffset);
        maxHeightOffset = (height - (zoom * height)) / 2;
    }

    public final boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous scale event, so repeated multiplication
        // accumulates the pinch. The result is clamped right after.
        zoom *= detector.getScaleFactor();
        updateBounds();
        clampPosition();
        invalidate();

        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (!zoomEnabled) return false;
        // With the default limit of 4 the target is max(1.5, 1) = 1.5, and a double tap toggles
        // between 1.5 and 1. With a limit of 3 or less the target is 1, so a double tap only
        // resets the zoom.
        float desiredScale = Math.max((getMaxZoom() - 1) / 2f, 1f);

        if (getZoom() < desiredScale) {
            setZoom(desiredScale);
        } else {
            setZoom(1f);
        }

        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // RecyclerView still gets every event first, and both detectors see it too. The method
        // always returns true, so the event is consumed.
        super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();

                lastTouchX = x;
                activePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex maps the tracked pointer id to its index in this event, since
                // indices can change as fingers go down and up.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // Only move if the ScaleGestureDetector isn't processing a gesture.
                if (!scaleDetector.isInProgress()) {
                    final float dx = x - lastTouchX;
                    // dy is fixed at 0, so dragging only pans horizontally; posY changes only
                    // through clamping.
                    final float dy = 0f;
                    posX += dx;
                    posY += dy;
                    clampPosition();
                    invalidate();
                }

                // lastTouchX is updated even while scaling, so panning after a pinch starts from
                // the current finger position without a jump.
                lastTouchX = x;
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The index of the pointer that lifted is packed into the action bits.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to pointer index 1, or to
                    // index 0 if index 0 lifted. lastTouchX is reset to that pointer's x so the
                    // next move does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    event.getY(newPointerIndex);

                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        try {
            // An IllegalArgumentException from RecyclerView's interception is printed and treated
            // as no interception.
            return super.onInterceptTouchEvent(e);
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            return false;
        }
    }

    /**
     * This follows the same clamp, bound and redraw path as a pinch.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        updateBounds();
        clampPosition();
        invalidate();
    }

    private float getZoom() {
        return zoom;
    }

    public float getMaxZoom() {
        return this.maxZoomLimit;
    }

    /**
     * The new limit takes effect at the next zoom change; the current zoom is not re-clamped here.
     */
    public void setMaxZoom(float mMaxScale) {
        this.maxZoomLimit = mMaxScale;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {

    }
}
