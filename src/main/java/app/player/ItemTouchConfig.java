package app.player;

import edges.EdgeSpec;
import effects.TouchEffect;

/**
 * Only maxDistance varies per instance; the fade bounds and both edge specs are the same for every
 * instance.
 */
public final class ItemTouchConfig implements TouchEffect {
    public final EdgeSpec startEdge;
    public final EdgeSpec endEdge;
    public final float maxDistance;
    public final float fadeStart;
    public final float fadeEnd;

    public ItemTouchConfig(float maxDistance) {
        this.maxDistance = maxDistance;
        float f = 0.7F;
        this.fadeStart = f;
        f = 0.3F;
        this.fadeEnd = f;

        EdgeSpec start = new EdgeSpec(0, -1, 4, 0);
        startEdge = start;

        EdgeSpec end = new EdgeSpec(1, -1, 4, 0);
        endEdge = end;
    }
}
