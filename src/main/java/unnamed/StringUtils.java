package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import logging.Logger2;

/**
 * Small text and view helpers that many screens share.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Inflates a layout with the inflater of the parent's context. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** The parts as one text, each part written as its string form. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** concat under the name some v1 screens call. */
    public static String join(Object... parts) {
        return concat(parts);
    }

    /** Logs a message under a prefix, e.g. (">>>>\n", json, "RemoteSync") for a request sent. */
    public static void logWithPrefix(String prefix, String message, String tag) {
        Logger2.debug(tag, prefix + message);
    }

    /** (end - start) * fraction + base: a linear step from base, e.g. an interpolation or a scale. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** Evaluates a value and drops it. */
    public static void consume(Object value) {
    }

    /** The name with its first letter upper-cased, e.g. "qobuz" gives "Qobuz". */
    public static String formatName(String name) {
        if (name.isEmpty()) {
            return name;
        }
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }

    /** The text before the first delimiter, or the whole text when it holds none. */
    public static String substringBefore(String text, String delimiter) {
        return kotlin.text.StringsKt.substringBefore(text, delimiter, text);
    }

    /** The text after the first delimiter, or the whole text when it holds none. */
    public static String substringAfter(String text, String delimiter) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, text);
    }

    /** Every occurrence of oldValue replaced by newValue, optionally ignoring case. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** The prefix followed by the number, e.g. ("selected= ", 2) gives "selected= 2". */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }
}
