/*
 * Receives the result of the icon fetch started by GuideFlipAnimator.loadAndFlip, through
 * UiThreadImmediateExecutorService, so it runs on the main thread. A decoded result starts the
 * flip. A failure starts nothing, so the view keeps the placeholder set by reset.
 */
package app.guide.animation;

import app.feed.model.GuideInfo;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.dalrario.kwik.image.KwaiImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

public class ImageLoadSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
  public final GuideFlipAnimator owner;
  public final KwaiImageView imageView;
  public final GuideInfo guide;
  public final DataSource dataSource;

  public ImageLoadSubscriber(GuideFlipAnimator owner, KwaiImageView imageView, GuideInfo guide, DataSource dataSource) {
    this.owner = owner;
    this.imageView = imageView;
    this.guide = guide;
    this.dataSource = dataSource;
  }

  // Failure: only release the request.
  @Override
  public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    this.dataSource.close();
  }

  // The image is decoded and cached: start flipping, then release the request.
  @Override
  public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    GuideFlipAnimator.startFlipAnimation(owner, imageView, guide);
    // The field is the same data source the callback receives, and it is closed only after the
    // flip has been started.
    this.dataSource.close();
  }
}
