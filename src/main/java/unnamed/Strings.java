package unnamed;

/**
 * String joining as the Kotlin string templates compile to: the object's text (or "null")
 * followed by the suffix.
 */
public final class Strings {

    private Strings() {
    }

    public static String concat(Object obj, String suffix) {
        return obj + suffix;
    }
}
