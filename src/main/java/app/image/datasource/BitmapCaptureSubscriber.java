/*
 * Receives a decoded image from a Fresco data source and stores its own copy of the bitmap in slot
 * 0 of an array the caller supplied, so the caller can read the result once the callback has run.
 * The image reference is closed as soon as the copy is made. A failed source is closed and nothing
 * is written.
 */
package app.image.datasource;

import android.graphics.Bitmap;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

public final class BitmapCaptureSubscriber extends BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {
    /**
     * Shared with the caller. Only index 0 is written, and it keeps its old value if the source
     * fails or yields no image.
     */
    public final Bitmap[] bitmaps;

    public BitmapCaptureSubscriber(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public void onFailureImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        dataSource.close();
    }

    @Override
    public void onNewResultImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> ref = dataSource.getResult();
        try {
            com.facebook.imagepipeline.image.CloseableBitmap dImage = (com.facebook.imagepipeline.image.CloseableBitmap) ref.get();
            if (dImage != null) {
                // A copy, because the pooled bitmap may be reused once the reference is closed.
                Bitmap bitmap = dImage.getUnderlyingBitmap();
                bitmaps[0] = bitmap.copy(bitmap.getConfig(), false);
            }
        } finally {
            com.facebook.common.references.CloseableReference.closeSafely(ref);
        }
    }
}
