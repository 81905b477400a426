/*
 * Image-pipeline bitmap subscriber used by DownloadCoverHolder when it loads the stored thumbnail
 * file, the last step of its cover chain. A successful load needs no action. On failure it deletes
 * the video's thumbnail and asks PhotoCacheHelper to save the video's JSON asynchronously, and it
 * starts no further load.
 */
package app.download.status;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.dalrario.kwik.model.Video;

import app.photo.cache.PhotoCacheHelper;
import app.photo.cache.VideoFileUtils;

public class CoverFailureSubscriber extends BaseBitmapDataSubscriber {
    public final DownloadCoverHolder holder;
    public final Video video;

    public CoverFailureSubscriber(DownloadCoverHolder holder, Video video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        VideoFileUtils.deleteThumbnail(video);
        PhotoCacheHelper.getInstance().saveJsonAsync(video);
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {

    }
}
