/*
 * Delivers events on the main thread: inline when the caller is already there, otherwise queued
 * through one shared main-looper Handler, so posts from other threads run later in the order they
 * were posted.
 */
package app.core.main.event.bus.poster;

import android.os.Handler;
import android.os.Looper;

import app.core.main.event.bus.Subscriber;

public final class MainPoster implements Poster {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public <T> void dispatch(Subscriber<T> listener, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onEvent(value);
        } else {
            mainHandler.post(() -> listener.onEvent(value));
        }
    }
}
