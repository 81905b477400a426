/*
 * An RxJava consumer that writes any throwable it receives to the Android error log.
 */
package app.chat.support;

import android.util.Log;

public class ThrowableLogger implements io.reactivex.functions.Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Log.e("TTT", " throwable " + throwable);
    }
}
