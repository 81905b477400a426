/*
 * Binds the author's avatar into the card's image view through a Fresco controller that shows the
 * first available of several avatar requests. It then adds a ring based on the user's grade. Feeds
 * without a user leave the view untouched.
 */
package app.feed.card;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;

public class FeedAvatarPresenter extends BaseViewHolder<Feed> {
  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState pageBundle) {
    super.onBind(feed, pageBundle);
    if (feed.mUser == null) {
      return;
    }
    final KwaiImageView avatarView = (KwaiImageView) getView();

    if (avatarView.getVisibility() != View.VISIBLE) {
      avatarView.setVisibility(View.VISIBLE);
    }

    avatarView.setPlaceHolderImage(R.drawable.img_placeholder_avatar);

    ImageRequestInfo requestInfo = ImageRequestInfo.newBuilder().build();
    ImageRequest[] imageRequests = ImageRequestHelper.createAvatarRequests(feed.mUser, 60);
    AbstractDraweeController controller = null;
    // With no requests the controller stays null, and null is what the view is given.
    if (imageRequests.length > 0) {
      // Passing the old controller lets Fresco reuse it when the view is rebound. false skips a
      // cache-only pass, so requests are tried in order with full fetches.
      controller = Fresco.newDraweeControllerBuilder()
          .setCallerContext(requestInfo)
          .setOldController(avatarView.getController())
          .setFirstAvailableImageRequests(imageRequests, false)
          .build();
    }
    avatarView.setController(controller);
    AvatarRingHelper.addAvatarRing(avatarView, feed.mUser.mGrade);
  }
}
