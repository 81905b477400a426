package app.share3;

import app.rating.RatingTrigger;
import app.share2.Share;
import share.api.ShareView;

/**
 * Wraps a ShareView and forwards each Share call to it. After show and each of the three share
 * methods it also increments the rating trigger's session count, while setProgress only forwards.
 */
public class ForwardingCallback implements Share {

  public ShareView delegate;

  public ForwardingCallback(ShareView delegate) {
    this.delegate = delegate;
  }

  @Override
  public void show() {
    delegate.show();
    // Counted after the delegate call, so a call that throws is not counted.
    RatingTrigger.incrementSessionCount();
  }

  @Override
  public void share(ShareCallback callback) {
    delegate.share(callback);
    RatingTrigger.incrementSessionCount();
  }

  @Override
  public void shareToPlatform(int platformId, ShareCallback callback) {
    delegate.shareToPlatform(platformId, callback);
    RatingTrigger.incrementSessionCount();
  }

  @Override
  public void shareWithRange(int startPlatformId, int endPlatformId, ShareCallback callback) {
    delegate.shareWithRange(startPlatformId, endPlatformId, callback);
    RatingTrigger.incrementSessionCount();
  }

  @Override
  public void setProgress(float progress) {
    delegate.setProgress(progress);
  }
}
