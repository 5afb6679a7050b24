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

    /**
     * inflate, then the view checked as the Kotlin null-check does; expression names the inflate
     * call in the exception's message.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot, String expression) {
        View view = inflate(parent, layoutId, root, attachToRoot);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, expression);
        return view;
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

    /** The builder's text followed by the two parts, e.g. a folder path, a separator and a name. */
    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** Logs a message under a prefix, e.g. (">>>>\n", json, "RemoteSync") for a request sent. */
    public static void logWithPrefix(String prefix, String message, String tag) {
        Logger2.debug(tag, prefix + message);
    }

    /** logWithPrefix under the name some v1 requests call. */
    public static void logConcat(String prefix, String message, String tag) {
        logWithPrefix(prefix, message, tag);
    }

    /** logWithPrefix under the name some v1 requests call. */
    public static void logJoined(String prefix, String message, String tag) {
        logWithPrefix(prefix, message, tag);
    }

    /** logWithPrefix under the name some v1 requests call. */
    public static void logLine(String prefix, String message, String tag) {
        logWithPrefix(prefix, message, tag);
    }

    /** (end - start) * fraction + base: a linear step from base, e.g. an interpolation or a scale. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** interpolate under the name the frequency graph calls: maps a value onto a pixel position. */
    public static float mapRange(float end, float start, float fraction, float base) {
        return interpolate(end, start, fraction, base);
    }

    /** Evaluates a value and drops it. */
    public static void consume(Object value) {
    }

    /** logWithPrefix under the name the v1 pairing and login requests call. */
    public static void logBlock(String prefix, String message, String tag) {
        logWithPrefix(prefix, message, tag);
    }

    /** logWithPrefix under the name the v1 play queue edits call. */
    public static void logLong(String prefix, String message, String tag) {
        logWithPrefix(prefix, message, tag);
    }

    /** logWithPrefix under the name the v1 connect request calls. */
    public static void logTagged(String prefix, String message, String tag) {
        logWithPrefix(prefix, message, tag);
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
