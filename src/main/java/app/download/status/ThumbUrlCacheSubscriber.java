/*
 * Subscriber for loading a cover from the video's remote thumbnail URL, the first step of
 * DownloadCoverHolder's chain. A loaded bitmap goes to the holder, which saves it as the thumbnail
 * unless one already exists. A failure posts, through HandlerUtils, a load of the downloaded video
 * file instead.
 */
package app.download.status;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.dalrario.kwik.model.Video;

import app.util.HandlerUtils;

public class ThumbUrlCacheSubscriber  extends BaseBitmapDataSubscriber {
  public final DownloadCoverHolder holder;
  public final Video video;

  public ThumbUrlCacheSubscriber(DownloadCoverHolder holder, Video video) {
    this.holder = holder;
    this.video = video;
  }

  @Override
  public void onNewResultImpl(Bitmap bitmap) {
    DownloadCoverHolder.saveCoverBitmap(holder, video, bitmap);
  }

  @Override
  public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    HandlerUtils.post(() -> DownloadCoverHolder.loadCachedCoverStatic(holder, video));
  }
}
