/*
 * Subscriber for loading a cover from the downloaded video file, the second step of
 * DownloadCoverHolder's chain. On success it passes the bitmap to the holder, which saves it as
 * the thumbnail. On failure it posts, through HandlerUtils, a load of the stored thumbnail file
 * instead.
 */
package app.download.status;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.dalrario.kwik.model.Video;

import app.util.HandlerUtils;

public class LocalCoverSubscriber extends BaseBitmapDataSubscriber {
    public final DownloadCoverHolder holder;
    public final Video video;

    public LocalCoverSubscriber(DownloadCoverHolder holder, Video video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        DownloadCoverHolder.saveCoverBitmap(holder, video, bitmap);
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        HandlerUtils.post(() -> DownloadCoverHolder.loadLocalCoverStatic(holder, video));
    }
}
