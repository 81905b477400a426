/*
 * Posted to the main thread to forward a data source's progress to a subscriber's callback. The
 * value is read when the runnable runs, not when it is posted.
 */
package app.image.datasource;

import com.facebook.datasource.DataSource;

public class ProgressNotifier implements Runnable {
    public final ImageLoader.DrawableSubscriber subscriber;
    public final DataSource dataSource;

    public ProgressNotifier(ImageLoader.DrawableSubscriber displaySubscriber, DataSource dataSource) {
        this.subscriber = displaySubscriber;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        DrawableCallback callback = subscriber.callback;
        if (callback != null) {
            callback.onProgress(dataSource.getProgress());
        }
    }
}
