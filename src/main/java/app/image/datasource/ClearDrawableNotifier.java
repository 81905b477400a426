/*
 * Posted to the main thread to tell a subscriber's callback that no drawable is available by
 * passing null. It does nothing when the callback is null.
 */
package app.image.datasource;

public class ClearDrawableNotifier implements Runnable {
    public final ImageLoader.DrawableSubscriber subscriber;

    public ClearDrawableNotifier(ImageLoader.DrawableSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        DrawableCallback callback = subscriber.callback;
        if (callback != null) {
            callback.onDrawable(null);
        }
    }
}
