/*
 * Animates a zoom from startScale to targetScale around a fixed focal point, one frame per run. It
 * runs over the attacher's zoomDurationMs and is shaped by the attacher's interpolator. Each frame
 * applies the ratio needed to reach that frame's absolute scale, and the animator reposts itself
 * until eased progress reaches 1.
 */
package app.gesture;

import unnamed.StringUtils;

public final
class ZoomAnimator implements Runnable
{
public final long startTime;
public final float startScale, targetScale;
public final float focalX, focalY;

public final ImageAttacher attacher;

public ZoomAnimator(ImageAttacher attacher, float startScale, float targetScale,
                    float focalX, float focalY)
{
    super();
    this.attacher = attacher;
    this.focalX = focalX;
    this.focalY = focalY;
    this.startTime = System.currentTimeMillis();
    this.startScale = startScale;
    this.targetScale = targetScale;
}

@Override
public
void run()
{
    ImageAttacher attacher = this.attacher;

    final float t = interpolate();
    final float scale = StringUtils.interpolate(targetScale, startScale, t, startScale);
    // Turns the absolute frame scale into a ratio for attacher.scale: a current scale of 2 and a
    // frame scale of 2.5 give 1.25.
    final float deltaScale = (scale / attacher.getScale());

    attacher.scale(deltaScale, focalX, focalY);

    // We haven't hit our target scale yet, so post ourselves again
    if (t < 1f)
        attacher.imageView.postOnAnimation(this);
}

private
float interpolate()
{
    ImageAttacher attacher = this.attacher;
    // Progress is elapsed time since construction divided by the duration, capped at 1 before
    // easing; 50 ms into a 200 ms zoom gives 0.25.
    float t = 1f * (System.currentTimeMillis() - startTime) / attacher.zoomDurationMs;
    t = Math.min(1f, t);
    t = attacher.interpolator.getInterpolation(t);
    return t;
}
}
