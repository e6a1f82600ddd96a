package cn.zensaro.log;

/** A log sink; Logger hands each line to one. */
public abstract class BaseLogger {
    /**
     * isDebug is true for the short-named Logger calls and false for the long-named ones.
     */
    protected abstract void log(int level, boolean isDebug, String tag, String message, Throwable throwable);
}
