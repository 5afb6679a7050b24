package app.player;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;
import com.yarolegovich.discretescrollview.transform.Pivot;

/**
 * Only maxDistance varies per instance; the fade bounds and both edge specs are the same for every
 * instance.
 */
public final class ItemTouchConfig implements DiscreteScrollItemTransformer {
    public final Pivot startEdge;
    public final Pivot endEdge;
    public final float maxDistance;
    public final float fadeStart;
    public final float fadeEnd;

    public ItemTouchConfig(float maxDistance) {
        this.maxDistance = maxDistance;
        float f = 0.7F;
        this.fadeStart = f;
        f = 0.3F;
        this.fadeEnd = f;

        Pivot start = new Pivot(0, -1);
        startEdge = start;

        Pivot end = new Pivot(1, -1);
        endEdge = end;
    }

    /**
     * Scales the item around its centre from full size in the middle (position 0) down to
     * maxDistance one item away, and fades it from full opacity down to fadeStart.
     */
    @Override
    public final void transformItem(View item, float position) {
        startEdge.setOn(item);
        endEdge.setOn(item);
        float closeness = 1 - Math.abs(position);
        float scale = maxDistance + (1 - maxDistance) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(fadeStart + fadeEnd * closeness);
    }
}
