/*
 * Every method forwards a level, a debug flag, tag, message and optional throwable to a single
 * sink chosen at class load. Short names (v, d, i, w, e and the doubled forms) pass true as the
 * debug flag, and long names pass false. Several names are aliases that write the same level.
 */
package cn.zensaro.log;

import android.util.Log;

/** Static log front: each level goes to AndroidLogger, or straight to android.util.Log where that cannot load. */
public final class Logger {
    /**
     * Chosen once, when the class initializes; every log call then goes to the same sink.
     */
    private static final BaseLogger SINK = createSink();

    private Logger() {
    }

    private static BaseLogger createSink() {
        // Catching Throwable, not just Exception, also covers errors raised when AndroidLogger
        // cannot be loaded or built, which then selects the fallback below.
        try {
            return new AndroidLogger();
        } catch (Throwable notLoadable) {
            return new BaseLogger() {
                @Override
                protected void log(int level, boolean isDebug, String tag, String message, Throwable throwable) {
                    // The fallback ignores isDebug. String.valueOf turns a null tag into "null",
                    // and a throwable's stack trace is appended after a newline.
                    Log.println(level, String.valueOf(tag), message + (throwable == null ? "" : "\n" + Log.getStackTraceString(throwable)));
                }
            };
        }
    }

    private static void write(int level, boolean isDebug, String tag, String msg, Throwable t) {
        SINK.log(level, isDebug, tag, msg, t);
    }

    /**
     * The single-letter name passes true as the debug flag, and verbose below passes false; both
     * log at VERBOSE.
     */
    public static void v(String tag, String msg) { write(Log.VERBOSE, true, tag, msg, null); }
    public static void verbose(String tag, String msg) { write(Log.VERBOSE, false, tag, msg, null); }
    public static void d(String tag, String msg) { write(Log.DEBUG, true, tag, msg, null); }
    /**
     * The only short-form method that takes a throwable; it logs at DEBUG with the debug flag set.
     */
    public static void dd(String tag, String msg, Throwable t) { write(Log.DEBUG, true, tag, msg, t); }
    public static void debug(String tag, String msg) { write(Log.DEBUG, false, tag, msg, null); }
    /**
     * log writes exactly like debug: DEBUG level, debug flag false.
     */
    public static void log(String tag, String msg) { write(Log.DEBUG, false, tag, msg, null); }
    public static void i(String tag, String msg) { write(Log.INFO, true, tag, msg, null); }
    public static void ii(String tag, String msg) { write(Log.INFO, true, tag, msg, null); }
    public static void info(String tag, String msg) { write(Log.INFO, false, tag, msg, null); }
    /**
     * notice is an alias of info.
     */
    public static void notice(String tag, String msg) { write(Log.INFO, false, tag, msg, null); }
    public static void w(String tag, String msg) { write(Log.WARN, true, tag, msg, null); }
    public static void ww(String tag, String msg) { write(Log.WARN, true, tag, msg, null); }
    public static void warn(String tag, String msg) { write(Log.WARN, false, tag, msg, null); }
    public static void warning(String tag, String msg) { write(Log.WARN, false, tag, msg, null); }
    public static void e(String tag, String msg) { write(Log.ERROR, true, tag, msg, null); }
    public static void ee(String tag, String msg) { write(Log.ERROR, true, tag, msg, null); }
    public static void error(String tag, String msg) { write(Log.ERROR, false, tag, msg, null); }
    /**
     * The only long-form method that takes a throwable, at ERROR level.
     */
    public static void error(String tag, String msg, Throwable t) { write(Log.ERROR, false, tag, msg, t); }
    /**
     * fatal and severe both write at ERROR, like error; android.util.Log has no higher level here.
     */
    public static void fatal(String tag, String msg) { write(Log.ERROR, false, tag, msg, null); }
    public static void severe(String tag, String msg) { write(Log.ERROR, false, tag, msg, null); }
}
