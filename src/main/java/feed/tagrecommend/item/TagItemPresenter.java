/*
 * Presenter for one feed thumbnail inside a tag card. onCreate finds the image view. onBind reads
 * the tag group from adapter extra 10, which TagAdapterUpdater puts in. It then loads the image
 * with a show-logging listener, installs the click listener and sets corner rounding by position.
 * A click logs the event and opens the feed detail.
 */
package feed.tagrecommend.item;

import android.app.Activity;

import com.facebook.drawee.generic.RoundingParams;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model.FeedTagGroup;
import app.search.logging.ChallengeTabLogger;
import app.util.DensityUtils;
import search.recommend.FeedNavigator;

public class TagItemPresenter extends BaseViewHolder<Feed> {
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(5.0f);
    public KwaiImageView imageView;
    /**
     * Refreshed from extra 10 on every bind and read later by the click and image-load paths.
     */
    public FeedTagGroup tagGroup;

    public static FeedTagGroup getTagData(TagItemPresenter tagItemPresenter) {
        return tagItemPresenter.tagGroup;
    }

    public static void onItemClick(TagItemPresenter tagItemPresenter, Feed feed) {
        tagItemPresenter.openFeed(feed);
    }

    public final void openFeed(Feed feed) {
        ChallengeTabLogger.logChallengeTabClick(this.tagGroup, getPosition());
        Activity activity = getActivity();
        // The whole group's mFeeds list goes to the detail screen, along with the clicked feed,
        // the tag id as a String and the tag name.
        FeedNavigator.openDetail(activity, feed, this.tagGroup.mFeeds, String.valueOf(this.tagGroup.mTagInfo.mTagId), this.tagGroup.mTagInfo.mName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.imageView = (KwaiImageView) findView(R.id.item_image);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onBind(final Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // The group is read before the listeners are created, because both listeners use tagGroup.
        this.tagGroup = (FeedTagGroup) getExtra(10);
        this.imageView.setFeedImageWithListener(feed, PhotoImageSize.MIDDLE, new TagImageLoadListener(this), null, null);
        this.imageView.setOnClickListener(new TagItemClickListener(this, feed));
        // only the first image gets rounded left corners
        if (getPosition() != 0) {
            // Holders are recycled, so radii are reset to zero here; otherwise a holder last bound
            // at position 0 would keep its rounded corners. The radii run top-left, top-right,
            // bottom-right, bottom-left.
            this.imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(0.0f, 0.0f, 0.0f, 0.0f));
        } else {
            this.imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(CORNER_RADIUS, 0.0f, 0.0f, CORNER_RADIUS));
        }
    }
}
