/*
 * Shows the feed user's avatar with a grade ring and opens that user's profile on tap. onInitViews
 * caches the image view; onBind sets a placeholder, builds a Fresco controller over the user's
 * avatar requests, adds the ring, and installs a click listener tied to the current feed.
 */
package app.findfriends.card;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.AvatarRingHelper;
import app.feed.user.FeedUserUtils;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;
import app.proxy.ProxyRegistry;

public class UserAvatarPresenter extends BaseViewHolder<Feed> {
    /**
     * Cached in onInitViews; onBind relies on it being set first.
     */
    public KwaiImageView avatar;

    @Override
    public void onInitViews() {
        super.onInitViews();
        avatar = (KwaiImageView) getView();
    }

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // With no user nothing changes, so the view keeps the previous bind's image, visibility
        // and click listener.
        if (feed.mUser == null) {
            return;
        }
        if (avatar.getVisibility() != View.VISIBLE) {
            avatar.setVisibility(View.VISIBLE);
        }
        avatar.setPlaceHolderImage(R.drawable.img_placeholder_avatar);
        ImageRequestInfo.ImageRequestInfoBuilder builder = ImageRequestInfo.newBuilder();
        // An empty ImageRequestInfo, with no label or category, used as the caller context.
        ImageRequestInfo imageInfo = builder.build();

        AbstractDraweeController controller = null;
        ImageRequest[] requests = ImageRequestHelper.createAvatarRequests(feed.mUser, 60);
        // With no requests the controller stays null, so only the placeholder shows.
        if (requests.length > 0) {
            controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(imageInfo)
                    .setOldController(avatar.getController())
                    .setFirstAvailableImageRequests(requests, false)
                    .build();

        }
        avatar.setController(controller);

        // Ring drawn from the user's grade, after the image controller is in place.
        AvatarRingHelper.addAvatarRing(avatar, feed.mUser.mGrade);

        // A new listener on each bind replaces the old one and captures this bind's feed.
        avatar.setOnClickListener(v -> {
            GuestProfileIntentParams mParams = new GuestProfileIntentParams();
            mParams.user = FeedUserUtils.convertToQUser(feed.mUser);
            mParams.extraText = "reedit";

            // The profile intent is built from the converted user and started from the holder's
            // activity.
            Intent i = ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(mParams);
            getActivity().startActivity(i);
        });
    }
}
