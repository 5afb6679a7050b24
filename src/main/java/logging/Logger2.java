/*
 * Every public method ends in the private log, either directly through the five level methods or
 * through the aliases that forward to them. Each line is checked against status for logcat, but
 * always goes to the shared static logger. That logger writes to a file only after writeToFile has
 * added a handler for it.
 */
package logging;

import android.util.Log;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The app's log: each line goes to logcat when its priority reaches {@link #status}, and to
 * {@link #logger}, which writes to the file that {@link #writeToFile} opens.
 */
public final class Logger2 {
    public static final Logger logger = Logger.getLogger("Logger2");

    /** Lowest logcat priority printed (Log.VERBOSE .. Log.ASSERT); above Log.ASSERT prints none. */
    public static int status = Log.VERBOSE;

    private Logger2() {
    }

    public static void writeToFile(String path) throws IOException {
        // The second argument, true, makes the handler append to an existing file instead of
        // replacing it.
        FileHandler handler = new FileHandler(path, true);
        handler.setFormatter(new SimpleFormatter());
        logger.addHandler(handler);
        // Without Level.ALL, the level inherited from the root logger (INFO by default) would drop
        // verbose and debug lines, which are logged as FINEST and FINE.
        logger.setLevel(Level.ALL);
    }

    public static void verbose(String tag, String message) {
        log(Log.VERBOSE, Level.FINEST, tag, message);
    }

    public static void debug(String tag, String message) {
        log(Log.DEBUG, Level.FINE, tag, message);
    }

    public static void info(String tag, String message) {
        log(Log.INFO, Level.INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        log(Log.WARN, Level.WARNING, tag, message);
    }

    public static void error(String tag, String message) {
        log(Log.ERROR, Level.SEVERE, tag, message);
    }

    /**
     * The methods below are other names for the five levels and add nothing: d, log, logDebug, a
     * and logRequest are debug, trace and logTrace are verbose, logEvent and logInfo are info,
     * warning, w and logWarning are warn, and e is error.
     */
    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void a(String tag, String message) {
        debug(tag, message);
    }

    public static void logRequest(String tag, String message) {
        debug(tag, message);
    }

    public static void trace(String tag, String message) {
        verbose(tag, message);
    }

    public static void logTrace(String tag, String message) {
        verbose(tag, message);
    }

    public static void logEvent(String tag, String message) {
        info(tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    private static void log(int priority, Level level, String tag, String message) {
        // Only logcat is filtered. With status at Log.INFO (4), a debug line (priority 3) is left
        // out of logcat but still reaches the logger below.
        if (priority >= status) {
            // String.valueOf makes a null message print as "null".
            Log.println(priority, tag, String.valueOf(message));
        }
        logger.log(level, tag + ": " + message);
    }
}
