/*
 * Static logging facade that prefixes each message with its tag and passes it to nativeLog with
 * one of four level constants. Overloads taking a Throwable append its message. The memory-log
 * level and the log parameters are forwarded to native setters.
 */
package com.kwai.camerasdk.log;

import androidx.annotation.Keep;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.models.MemoryLogLevel;

import app.pool.SoLoader;

@Keep
public class Log {
    /**
     * Levels are consecutive: DEBUG 0, INFO 1, WARN 2, ERROR 3.
     */
    public static final int DEBUG = 0;
    public static final int INFO = DEBUG + 1;
    public static final int WARN = INFO + 1;
    public static final int ERROR = WARN + 1;

    static {
        SoLoader.init();
    }

    /**
     * Example: tag "Cam" and msg "open" give "Cam| open".
     */
    public static String getMsg(String tag, String msg) {
        return tag + "| " + msg;
    }

    /**
     * Appends a space and tr.getMessage(). A null tr throws NullPointerException, while a null
     * message is appended as the text null.
     */
    public static String getMsg(String tag, String msg, Throwable tr) {
        return tag + "| " + msg + " " + tr.getMessage();
    }

    public static native void nativeLog(int level, String msg);

    public static native void nativeSetMemoryLogLevel(int level);

    public static native void nativeSetLogParam(Daenerys.LogParam logParam);

    public static void d(String tag, String msg) {
        nativeLog(DEBUG, getMsg(tag, msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        nativeLog(DEBUG, getMsg(tag, msg, tr));
    }

    public static void i(String tag, String msg) {
        nativeLog(INFO, getMsg(tag, msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        nativeLog(INFO, getMsg(tag, msg, tr));
    }

    public static void w(String tag, String msg) {
        nativeLog(WARN, getMsg(tag, msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        nativeLog(WARN, getMsg(tag, msg, tr));
    }

    public static void e(String tag, String msg) {
        nativeLog(ERROR, getMsg(tag, msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        nativeLog(ERROR, getMsg(tag, msg, tr));
    }

    public static void setMemoryLogLevel(MemoryLogLevel level) {
        // A null level throws NullPointerException before any native call.
        nativeSetMemoryLogLevel(level.getNumber());
    }

    public static void setLogParam(Daenerys.LogParam logParam) {
        nativeSetLogParam(logParam);
    }
}
