/*
 * Fills a feed card's title, the feed user's name and a mode-dependent subject line. Mode 2 shows
 * a like icon with the formatted like count, mode 3 shows the photo's formatted timestamp, and any
 * other mode leaves the subject line untouched. The card is subscribed to EventBus between
 * bindViews and unbindViews; a Blank event draws the like icon as not liked and clears the liked
 * flag on the bound feed.
 */
package app.feed.card;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.MentionTextParser;
import app.common.ResourceUtils;
import app.common.TimeUtil;
import app.common.span.VerticallyCenteredImageSpan;
import app.data.model.Blank;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FeedTextPresenter extends BaseViewHolder<Feed> {
    public TextView subjectView;
    public TextView titleView;
    public TextView nameView;
    public final int mode;

    public FeedTextPresenter(int mode) {
        this.mode = mode;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        EventBus.getDefault().register(this);
        subjectView = (TextView) findView(R.id.subject);
        titleView = (TextView) findView(R.id.title);
        nameView = (TextView) findView(R.id.name);
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
        EventBus.getDefault().unregister(this);
    }

    public final void updateTimestamp() {
        // A timestamp of 0 or below is skipped, leaving whatever text the subject view already
        // had.
        if (getItem().mPhoto.mTimestamp > 0) {
            subjectView.setText(TimeUtil.formatTime(getItem().mPhoto.mTimestamp));
        }
    }

    @Override
    public void bindData(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bindData(feed, holderState);
        String title = MentionTextParser.stripMarkup(feed.mPhoto.mTitle);
        // A null stripped title is shown as an empty string.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        nameView.setText(feed.mUser.mName);
        switch (mode) {
            case 2:
                boolean isLiked = FeedUtils.isLiked(getItem());
                updateLike(isLiked);
                break;
            case 3:
                updateTimestamp();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank event) {
        // updateLike takes the liked state as an argument, so calling it before setLiked still
        // draws the not-liked icon.
        updateLike(false);
        FeedUtils.setLiked(getItem(), false);
    }

    public final void updateLike(boolean isLiked) {
        // Liked uses the tinted selected icon, otherwise the plain icon; both are drawn at 16 dp
        // square.
        Drawable likeDrawable = isLiked ? DrawableFactory.createTintedDrawable(R.drawable.card_icon_like_select, R.color.color_e52556) :
                ResourceUtils.getDrawableRes(R.drawable.card_icon_like_normal);
        VerticallyCenteredImageSpan imageSpan = new VerticallyCenteredImageSpan(likeDrawable, null);
        imageSpan.setCustomBounds(DensityUtils.dpToPx(16), DensityUtils.dpToPx(16));
        // The icon span covers the first of the two leading spaces and the second separates it
        // from the count, so "  12" draws as icon, space, 12.
        SpannableStringBuilder likeStr = new SpannableStringBuilder("  " + CountFormatter.format(FeedUtils.getLikeNum(getItem())));
        likeStr.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectView.setText(likeStr);
    }
}
