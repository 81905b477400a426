/*
 * Plays a two-flip rotation on a guide icon view: default shoot icon, then the guide image, then
 * the default icon again. loadAndFlip resets the view first. It starts the flip at once when the
 * icon is already in Fresco's bitmap memory cache; otherwise it starts the flip after an
 * ImageLoadSubscriber reports the decoded image. Each flip runs rotate-out, then an image swap by
 * ShowNextImageListener, then rotate-in. RetryAnimationListener reposts rotate-out three seconds
 * later until a counter shared by both listeners reaches 2.
 */
package app.guide.animation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.common.ResourceUtils;
import app.feed.model.GuideInfo;
import app.util.HandlerUtils;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.atomic.AtomicInteger;

public class GuideFlipAnimator {
  public ObjectAnimator rotateOutAnimator;
  public ObjectAnimator rotateInAnimator;
  /**
   * Restarts the rotate-out animator. RetryAnimationListener posts it with a delay, and reset
   * removes it from the handler.
   */
  public Runnable cancelRetry;
  public Runnable startRetry;
  /**
   * The image fetch in flight, kept so that reset can close it when a new guide is loaded before
   * the fetch answers.
   */
  private DataSource<CloseableReference<CloseableImage>> pendingDataSource;

  public static void startFlipAnimation(GuideFlipAnimator flipAnimator, KwaiImageView imageView, GuideInfo guide) {
    flipAnimator.startAnimation(imageView, guide);
  }

  public void loadAndFlip(final KwaiImageView imageView, final GuideInfo guide) {
    if (guide == null || guide.mIsGuided) {
      return;
    }
    reset(imageView);

    Uri uri = Uri.parse(guide.mIcon);
    if (Fresco.getImagePipeline().isInBitmapMemoryCache(uri)) {
      startAnimation(imageView, guide);
    } else {
      ImageRequest request = ImageRequest.fromUri(uri);
      DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
      pendingDataSource = dataSource;
      ImageLoadSubscriber subscriber = new ImageLoadSubscriber(this, imageView, guide, dataSource);
      dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }
  }

  public final void startAnimation(final KwaiImageView imageView, GuideInfo guide) {

    rotateOutAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION_Y, new float[]{0, -90});
    rotateOutAnimator.setDuration(500);
    rotateOutAnimator.setInterpolator(new AccelerateInterpolator());

    rotateInAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION_Y, new float[]{90, 0});
    rotateInAnimator.setDuration(500);
    rotateInAnimator.setInterpolator(new DecelerateInterpolator());

    // A new counter is made for each call and read by both listeners: ShowNextImageListener
    // increments it on each swap, and RetryAnimationListener stops the cycle at 2.
    final AtomicInteger flipCounter = new AtomicInteger();
    Drawable placeholder = ResourceUtils.getDrawableRes(R.drawable.ic_tab_shoot);
    startRetry = rotateInAnimator::start;
    rotateOutAnimator.addListener(new ShowNextImageListener(this, flipCounter, imageView, guide, placeholder));
    cancelRetry = rotateOutAnimator::start;
    rotateInAnimator.addListener(new RetryAnimationListener(this, flipCounter, imageView, placeholder));

    rotateOutAnimator.start();
  }

  public void reset(KwaiImageView imageView) {
    if (pendingDataSource != null) {
      pendingDataSource.close();
      pendingDataSource = null;
    }
    // The order matters because cancelling a running animator also delivers onAnimationEnd.
    // Cancelling rotate-out can therefore start rotate-in through ShowNextImageListener, and the
    // next cancel stops it. Cancelling rotate-in can post cancelRetry, and the removal below drops
    // it.
    if (rotateOutAnimator != null) {
      rotateOutAnimator.cancel();
    }
    if (rotateInAnimator != null) {
      rotateInAnimator.cancel();
    }
    if (cancelRetry != null) {
      HandlerUtils.removeCallbacks(cancelRetry);
    }
    // The placeholder and straight rotation are restored last, after the cancel callbacks may have
    // swapped in the guide icon.
    imageView.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_tab_shoot));
    imageView.setRotationY(0);
  }
}
