package app.image.datasource;

import android.graphics.Bitmap;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

/**
 * Stores the decoded bitmap in slot 0 of the caller's array. The slot is left as is on failure or
 * when no image is present.
 */
public final class BitmapCaptureSubscriber extends BaseDataSubscriber<f.e.b.h.b_2<f.e.g.i.c_2>> {
    public final Bitmap[] bitmaps;

    public BitmapCaptureSubscriber(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public void onFailureImpl(DataSource<f.e.b.h.b_2<f.e.g.i.c_2>> dataSource) {
        dataSource.close();
    }

    @Override
    public void onNewResultImpl(DataSource<f.e.b.h.b_2<f.e.g.i.c_2>> dataSource) {
        f.e.g.i.b_2 dImage = (f.e.g.i.b_2) dataSource.getResult().l();
        if (dImage != null) {
            bitmaps[0] = dImage.k();
        }
    }
}
