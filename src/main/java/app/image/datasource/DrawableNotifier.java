/*
 * Posted to the main thread to hand a finished drawable to a subscriber's callback, and skipped
 * when that callback is null. The drawable is fixed when the runnable is created.
 */
package app.image.datasource;

import android.graphics.drawable.Drawable;

public class DrawableNotifier implements Runnable {
    public final ImageLoader.DrawableSubscriber subscriber;
    public final Drawable drawable;

    public DrawableNotifier(ImageLoader.DrawableSubscriber subscriber, Drawable drawable) {
        this.subscriber = subscriber;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        DrawableCallback callback = subscriber.callback;
        if (callback != null) {
            callback.onDrawable(drawable);
        }
    }
}
