/*
 * Turns raw touch events into drags and flings of the image managed by the ImageAttacher passed as
 * callback. A drag starts once a single pointer moves past the touch slop. Each later move step
 * translates the attacher's supplementary matrix, unless its scale detector reports a pinch in
 * progress, and decides whether the parent view may intercept. On release, a fast enough drag
 * starts a FlingRunnable bounded by how far the image overhangs the view. Pinches go through the
 * scale detector built here to ScaleGestureAdapter, and pointer state carries from one event to
 * the next through the fields below.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final
class TouchDragHandler
{
/**
 * Id meaning no pointer is tracked; set on ACTION_UP and ACTION_CANCEL, after which the index
 * lookup at the end of onTouchEvent uses pointer id 0.
 */
private static final int INVALID_POINTER_ID = -1;

         public final ModelSelectedListener callback;
public final ScaleGestureDetector scaleDetector;
public VelocityTracker velocityTracker;

/**
 * activePointerIndex is refreshed after each event and read by getActiveX/Y while the next event
 * is handled.
 */
public
int activePointerId = INVALID_POINTER_ID, activePointerIndex = 0;
public
boolean isDragging;
/**
 * Last position a drag step was applied from. Until the slop is crossed it stays at the down
 * position, so the slop test measures total travel from the touch start.
 */
public float lastX, lastY;

public final float touchSlop, minFlingVelocity;

public
TouchDragHandler(Context context, ModelSelectedListener onDragListener)
{
    super();
    callback = onDragListener;
    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener
            = new ScaleGestureAdapter(this);
    scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    // Both thresholds are density-scaled by ViewConfiguration; minFlingVelocity is in pixels per
    // second.
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    touchSlop = configuration.getScaledTouchSlop();
}

/**
 * Tracks dragging and flinging of the attached image.
 */
public
void onTouchEvent(MotionEvent event)
{
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            activePointerId = event.getPointerId(0);
            // A fresh tracker per gesture; it is recycled on ACTION_UP and ACTION_CANCEL.
            velocityTracker = VelocityTracker.obtain();
            if (null != velocityTracker)
                velocityTracker.addMovement(event);

            lastX = getActiveX(event);
            lastY = getActiveY(event);
            isDragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float x = getActiveX(event);
            float y = getActiveY(event);
            final float
                    dx = (x-lastX),
                    dy = (y-lastY);
            // Once dragging, the flag stays set until the next ACTION_DOWN; with a slop of 8, a
            // move of dx 6 and dy 6 gives about 8.49 and starts the drag.
            if (!isDragging)
                isDragging = Math.sqrt((dy * dy) + (dx * dx)) >= touchSlop;
            if (isDragging) {
                ImageAttacher attacher = (ImageAttacher) callback;
                TouchDragHandler dragHandler = attacher.dragHandler;
                // While a pinch is running the matrix is left alone, but lastX/Y still advance, so
                // the drag does not jump when the pinch ends.
                if (!dragHandler.scaleDetector.isInProgress()) {
                    attacher.suppMatrix.postTranslate(dx, dy);
                    attacher.checkAndDisplayMatrix();
                    ViewParent parent = attacher.imageView.getParent();
                    // When parent intercept is not allowed or is blocked, the parent is barred
                    // from taking the gesture.
                    if (attacher.allowParentInterceptOnEdge
                            && !dragHandler.scaleDetector.isInProgress()
                            && !attacher.blockParentIntercept) {
                        // scrollEdge 2 releases the parent in either direction, 0 only for a
                        // rightward step of at least 1 px, and 1 only for a leftward step of at
                        // least 1 px. If none of these matches, no request is made for this step.
                        int scrollEdge = attacher.scrollEdge;
                        // Let the parent intercept when the image is at the matching edge
                        if ((scrollEdge == 2 || scrollEdge == 0 && dx >= 1.0F || scrollEdge == 1 && dx <= -1.0F)
                                && null != parent)
                            parent.requestDisallowInterceptTouchEvent(false);
                    }
                    else if (null != parent)
                        parent.requestDisallowInterceptTouchEvent(true);
                }
                // Update lastX/Y
                lastX = x;
                lastY = y;
                if (null != velocityTracker)
                    velocityTracker.addMovement(event);
            }
            break;
        case MotionEvent.ACTION_UP:
            activePointerId = INVALID_POINTER_ID;
            // Flings start only after a real drag; a tap just recycles the tracker.
            if (isDragging && null != velocityTracker) {
                lastX = getActiveX(event);
                lastY = getActiveY(event);

                // Compute velocity in pixels per second
                velocityTracker.addMovement(event);
                // 1000 gives velocities in pixels per second, the same unit as minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);

                final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                // If the velocity is greater than minVelocity, perform a fling
                if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
                    ImageAttacher attacher = (ImageAttacher) callback;
                    View imageView = attacher.imageView;
                    FlingRunnable fling = new FlingRunnable(attacher, imageView.getContext());
                    attacher.flingRunnable = fling;
                    int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                    int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
                    // Negated because the scroller tracks scroll offsets, which move opposite to
                    // the image.
                    int velocityX = (int) -vX;
                    int velocityY = (int) -vY;
                    attacher.checkMatrixBounds();
                    Matrix matrix = attacher.getDisplayMatrix();
                    Drawable drawable = attacher.imageView.getDrawable();
                    RectF rect;
                    if (null != drawable) {
                        rect = attacher.displayRect;
                        rect.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        matrix.mapRect(rect);
                    }
                    else
                        rect = null;
                    if (null != rect) {
                        // The scroll range is the part of the image outside the view. A view width
                        // of 1000 with rect left -300 and width 1600 gives startX 300, minX 0 and
                        // maxX 600. An image no wider than the view pins both ends to startX.
                        int startX = Math.round(-rect.left);
                        int minX, maxX;
                        if (viewWidth < rect.width()) {
                            maxX = Math.round(rect.width() - viewWidth);
                            minX = 0;
                        }
                        else {
                            maxX = startX;
                            minX = maxX;
                        }
                        int startY = Math.round(-rect.top);
                        int minY, maxY;
                        if (viewHeight < rect.height()) {
                            maxY = Math.round(rect.height() - viewHeight);
                            minY = 0;
                        }
                        else {
                            maxY = startY;
                            minY = maxY;
                        }
                        fling.currX = startX;
                        fling.currY = startY;
                        // No fling is started when both start offsets already equal their maxima.
                        if (startX != maxX || startY != maxY)
                            fling.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                    }
                    // Posted even without a fling; FlingRunnable.run returns early whenever its
                    // scroller reports finished.
                    imageView.post(attacher.flingRunnable);
                }
            }
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            activePointerId = INVALID_POINTER_ID;
            // Recycle Velocity Tracker
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP: {
            // The pointer index of the lifted finger comes from the action's index bits.
            int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                    >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int pointerId = event.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {// If the ID is TRACKED, change it
                // If the tracked finger lifts, tracking moves to the other of the first two
                // pointers (lifting index 0 gives index 1). lastX/Y restart there so the image
                // does not jump.
                final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                activePointerId = event.getPointerId(newPointerIndex);
                lastX = event.getX(newPointerIndex);
                lastY = event.getY(newPointerIndex);
            }
        }
    }
    // findPointerIndex gives -1 for an id not present in this event; getActiveX/Y then fall back
    // to the first pointer.
    activePointerIndex = event.findPointerIndex((
            (activePointerId != INVALID_POINTER_ID)
                    ? activePointerId
                    : 0));
}

/**
 * When the indexed read throws, for example on an index of -1 or one out of range, the first
 * pointer's x is returned instead.
 */
private float getActiveX(MotionEvent e)
{
    try {
        return e.getX(activePointerIndex);
    }
    catch (Exception e1) { return e.getX(); }
}

private float getActiveY(MotionEvent e)
{
    try {
        return e.getY(activePointerIndex);
    }
    catch (Exception e1) { return e.getY(); }
}
}
