/*
 * Writes messages to the Android info log under one fixed tag, and only when enabled at
 * construction.
 */
package com.hybrid.base.common.log;

import android.util.Log;

public class LogWriter {

    public final boolean enabled;

    public LogWriter(boolean enabled) {
        this.enabled = enabled;
    }

    public void write(String message) {
        if (enabled) {
            Log.i("WebLog", message);
        }
    }
}
