/*
 * Shows one photo thumbnail in a recommend list and opens the feed detail on tap. onBind loads the
 * middle-size image, attaches a FeedClickListener and sets corner rounding by position. A tap runs
 * FeedClickListener, then onFeedClicked, then openFeed. openFeed logs the tap and opens the detail
 * page with the whole group's feeds and its music.
 */
package app.search.recommend.item;

import com.facebook.drawee.generic.RoundingParams;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.feed.model.FeedTagGroup;
import f.j.d.fa.search2.SearchLogger;
import search.recommend.FeedNavigator;
import app.util.DensityUtils;

public class PhotoItemHolder extends BaseViewHolder<Feed> {
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(5.0F);

    public KwaiImageView photoImage;
    public FeedTagGroup tagData;

    public static void onFeedClicked(PhotoItemHolder holder, Feed feed) {
        holder.openFeed(feed);
    }

    @Override
    public void onInit() {
        super.onInit();
        photoImage = (KwaiImageView) findView(R.id.item_image);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onBind(Feed item, HolderState holderState) {
        super.onBind(item, holderState);
        // Slot 10 is filled by AttachAdapterTask with the list's tag group; openFeed depends on
        // it, so a feed can only be opened after a bind.
        tagData = (FeedTagGroup) getExtra(10);

        photoImage.setFeedImage(item, PhotoImageSize.MIDDLE);
        photoImage.setOnClickListener(new FeedClickListener(this, item));

        // only the first item gets rounded left corners
        if (getPosition() == 0) {
            // Fresco's corner order is top-left, top-right, bottom-right, bottom-left, so only the
            // left corners of the first thumbnail are rounded.
            RoundingParams params = RoundingParams.fromCornersRadii(CORNER_RADIUS, 0, 0, CORNER_RADIUS);
            photoImage.getHierarchy().setRoundingParams(params);
        } else {
            // Rounding is reset explicitly so that a reused holder does not keep the corners it
            // got at position 0.
            RoundingParams params = RoundingParams.fromCornersRadii(0, 0, 0, 0);
            photoImage.getHierarchy().setRoundingParams(params);
        }
    }

    public final void openFeed(Feed feed) {
        // The log uses getData(), the bound item, while the detail page opens the feed that was
        // passed in; with the listener from onBind both are the same feed.
        SearchLogger.sendSearchBoxLog("search_recommend", getData().mPhoto.mId, getData().mUser.mId);
        FeedNavigator.openDetail(getActivity(), feed, tagData.mFeeds, tagData.mTagInfo.mMusic);
    }
}
