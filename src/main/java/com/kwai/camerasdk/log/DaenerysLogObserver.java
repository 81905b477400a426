/*
 * Callback interface for receiving log messages as strings.
 */
package com.kwai.camerasdk.log;

import androidx.annotation.Keep;

@Keep
public interface DaenerysLogObserver {
    public abstract void onLog(String msg);
}
