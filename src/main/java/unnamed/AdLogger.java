/*
 * Every logging method, whatever its name, ends in write, which drops the message unless the
 * static debug flag is on. The names differ only in the logcat priority they pick: verbose, debug,
 * info, warn or error. The flag starts off, so nothing reaches logcat until setDebug(true) is
 * called, and it is read again on each call, so turning it off stops output at once.
 */
package unnamed;

import android.util.Log;

/**
 * The ad framework's log: writes to logcat while debug logging is on (MainApplication turns it on).
 */
public final class AdLogger {
    /**
     * Used in place of a null or empty tag.
     */
    private static final String DEFAULT_TAG = StringDecoder.decode("");
    /**
     * Volatile so a value set by setDebug on one thread is seen by log calls on other threads.
     */
    private static volatile boolean debug = false;

    private AdLogger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * isDebug, isDebugEnabled, isEnabled, isLogEnabled and isLoggable all return this same flag.
     */
    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isLogEnabled() {
        return debug;
    }

    public static boolean isLoggable() {
        return debug;
    }

    private static void write(int priority, String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null", so logcat still gets an
            // entry for it.
            Log.println(priority, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /** fromCache: the message is about an ad served from the cache. */
    public static void log(String tag, String msg, boolean fromCache) {
        // Messages about cache-served ads go out at INFO and others at DEBUG, so a logcat filter
        // set to INFO keeps only the cache ones from these calls.
        write(fromCache ? Log.INFO : Log.DEBUG, tag, msg);
    }

    public static void logWithCache(String tag, String msg, boolean fromCache) {
        // Same as the three-argument log; the priority still depends on fromCache.
        log(tag, msg, fromCache);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDebug(String tag, String msg, boolean fromCache) {
        log(tag, msg, fromCache);
    }

    public static void logVerbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logLoad(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logShow(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logBid(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logStart(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logSeparator(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void report(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        // Joins the message and the stack trace with a newline into one logcat entry;
        // Log.getStackTraceString gives an empty string for a null throwable.
        write(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void logException(String tag, Throwable tr) {
        // Writes only the stack trace, with no message text in front of it.
        write(Log.ERROR, tag, Log.getStackTraceString(tr));
    }
}
