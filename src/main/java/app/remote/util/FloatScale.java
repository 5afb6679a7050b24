package app.remote.util;

/**
 * Wraps a listener into an {@link AlbumRowAdapter} with this scale, unless it already is a {@link LinkSpan}.
 */
public final class FloatScale {

    public final float scale;

    public FloatScale(float scale) {
        this.scale = scale;
    }

    public final ModelSelectedListener wrap(ModelSelectedListener child) {
        // A LinkSpan is returned as the same instance. Anything else, including null, gets
        // wrapped.
        return (child instanceof LinkSpan)
                ? child
                : new AlbumRowAdapter(scale, child);
    }
}
