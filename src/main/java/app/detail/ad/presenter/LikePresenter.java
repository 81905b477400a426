/*
 * Shows a like button and count on ad pages and keeps them in step with the feed model. bindViews
 * sets up the button's drawables, sizes and click handlers. bind gives a feed without counts a
 * random like number, then syncs the button and label from the model. A tap runs performLike,
 * which flips the model's liked state, moves the count by one and animates the button.
 */
package app.detail.ad.presenter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Count;
import com.like.LikeButton;

import app.common.ResourceUtils;
import app.detail.feed.DetailLikeDrawables;
import app.detail.helpers.ShadowStyles;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.feed.user.FeedUtils;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.click.ClickBinder;

import java.util.Random;

/**
 * 广告封装的 LikePresenter
 */
public class LikePresenter extends BaseDetailPresenter {

	public TextView likeCountText;
	public LikeButton likeButton;
	/**
	 * This is set by toggleLike to the new like state; syncLikeState and the count update read the
	 * model instead.
	 */
	public boolean liked;
	/**
	 * This is true only during performLike. It tells syncLikeState to animate through onClick
	 * instead of setting the state directly.
	 */
	public boolean silentUpdate;

	public static final int likeIconSize = DensityUtils.dpToPx(33);

	@Override public void bindViews() {
		super.bindViews();
		initLikeButton();
		initLikeCount();
	}

	@Override public void bind(DetailFeed model, DetailPageContext pageContext) {
		super.bind(model, pageContext);

		// 广告也需要点赞数显示
        if (model.feed.mCount == null) {
            Random random = new Random();
            final Count count = new Count();
            count.mLikeNum = random.nextInt(30000) + 10000;
            model.feed.mCount = count;
        }

		// During bind silentUpdate is false, so the button state is set from model.isLiked()
		// without the click animation.
		DetailLikeDrawables.getInstance().applyLikeDrawables(likeButton);
		syncLikeState();
		updateLikeCountText();
	}

	public void performLike() {
		silentUpdate = true;
		toggleLike();
		silentUpdate = false;
	}

	public final void initLikeButton() {
		likeButton = getView().findViewById(R.id.iv_detail_like);
		likeButton.setIconSizePx(likeIconSize);
		Drawable unlike = ResourceUtils.getDrawableRes(R.drawable.ic_details_like_shadow);
		Drawable like = ResourceUtils.getDrawableRes(R.drawable.ic_details_like_highlight_shadow);
		likeButton.setLikeDrawable(like);
		likeButton.setUnlikeDrawable(unlike);
		likeButton.setAnimationScaleFactor(2.0f);
		likeButton.setClipChildren(false);
		((ViewGroup) likeButton.getParent()).setClipChildren(false);
		likeButton.setCircleVisible(false);
		final int heartColor = ResourceUtils.getColorValue(R.color.background_color_ff357c);
		likeButton.setExplodingDotColorsInt(heartColor, heartColor);
		// The button and the count text both run performLike, so a tap on either one toggles the
		// like.
		ClickBinder.bindClick(likeButton, v -> performLike());
	}

	public final void initLikeCount() {
		likeCountText = getView().findViewById(R.id.tv_detail_like);
		ShadowStyles.applyShadow(likeCountText);
		ClickBinder.bindClick(likeCountText, v -> performLike());
	}


	public final void updateLikeCountText() {
		String likeCount = CountFormatter.format(getModel().getLikeCount());
		likeCountText.setText(likeCount);
	}

	public final void syncLikeState() {
		if (silentUpdate) {
			// Calling onClick on the LikeButton itself plays its toggle animation and flips its
			// drawn state. The model has already been updated by toggleLike at this point.
			likeButton.onClick(likeButton);
		} else {
			boolean like = getModel().isLiked();
			likeButton.setLiked(like);
		}
	}

	public final void toggleLike() {
		// liked is taken from the bound model's current state, and the count goes up or down by 1
		// with each toggle.
		liked = !getModel().isLiked();
		if (liked) {
			// For example, a count of 12000 becomes 12001 on like and goes back to 12000 on the
			// next toggle. This assumes mCount is non-null, which bind ensures.
			getModel().feed.mCount.mLikeNum++;
		} else {
			getModel().feed.mCount.mLikeNum--;
		}

		FeedUtils.setLiked(getModel().feed, liked);
		syncLikeState();
		FeedUtils.setLikeNum(getModel().feed, FeedUtils.getLikeNum(getModel().feed));
		updateLikeCountText();
	}
}
