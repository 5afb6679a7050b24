package lazy;

import kotlin.jvm.functions.Function0;

/**
 * A view looked up on first use: the finder runs once, later calls return the same view.
 */
public final class LazyView<T> {
    private Function0<? extends T> finder;
    private T value;

    public LazyView(Function0<? extends T> finder) {
        this.finder = finder;
    }

    public T getValue() {
        if (finder != null) {
            value = finder.invoke();
            finder = null;
        }
        return value;
    }

    /** getValue, as the filter screen's add buttons call it. */
    public T get() {
        return getValue();
    }
}
