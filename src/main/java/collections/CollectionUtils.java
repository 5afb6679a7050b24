package collections;

import java.util.List;

/**
 * List helpers under the names the screens call.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The first element; an empty list throws NoSuchElementException. */
    public static <T> T first(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }
}
