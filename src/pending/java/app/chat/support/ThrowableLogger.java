package app.chat.support;

import android.util.Log;

/**
 * Only logs the throwable under tag "TTT"; nothing is rethrown.
 */
public class ThrowableLogger implements h.a.d.g_2<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Log.e("TTT", " throwable " + throwable);
    }
}
