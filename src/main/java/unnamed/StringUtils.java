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
}
