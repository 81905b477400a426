/*
 * Wraps a bitmap as a Callable that passes it to PreviewFragmentCallbacks.applyBlurAndSave and
 * then returns that same bitmap object, so the work can run on an executor.
 */
package app.client.core.record.presenter;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public final class BitmapRecycleCallable implements Callable {
    private final Bitmap bitmap;

    public BitmapRecycleCallable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final Object call() {
        PreviewFragmentCallbacks.applyBlurAndSave(bitmap);
        return bitmap;
    }
}
