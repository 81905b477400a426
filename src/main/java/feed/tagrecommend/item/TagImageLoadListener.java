/*
 * Image load listener for one tag thumbnail. Once the final image is set, it logs a show event
 * with the presenter's current tag group and position, so a show is recorded only for images that
 * load.
 */
package feed.tagrecommend.item;

import android.graphics.drawable.Animatable;

import app.search.logging.ChallengeTabLogger;

public class TagImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
  public final TagItemPresenter presenter;

  public TagImageLoadListener(TagItemPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo info, Animatable anim) {
    super.onFinalImageSet(id, info, anim);

    ChallengeTabLogger.logChallengeTabShow(TagItemPresenter.getTagData(presenter),
            presenter.getPosition());
  }
}
