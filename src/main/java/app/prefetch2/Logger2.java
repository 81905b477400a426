/*
 * Pluggable logging sink with one method per level. Only error also receives a throwable, which
 * may be null.
 */
package app.prefetch2;

public abstract interface Logger2 {
    void debug(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);
}
