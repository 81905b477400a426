/*
 * Draws one cell of a video row, with side choosing the pair's left or right feed. onBind fills
 * the cover, avatar, title, author name and a like count led by an icon, tinted when the photo is
 * liked. A missing feed hides the cell. VideoPairAdapter creates one holder for each side of every
 * row.
 */
package app.search.video;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.MentionTextParser;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.common.span.VerticallyCenteredImageSpan;

public class VideoItemHolder extends BaseViewHolder<Pair<Feed, Feed>> {

  public KwaiImageView playerView;
  public KwaiImageView avatarView;
  public TextView subjectView;
  public TextView titleView;
  public TextView nameView;
  public View rootView;
  // 左边=0, 右边=1
  public int side = 0;

  public VideoItemHolder(int side) {
    this.side = side;
  }

  @Override
  public void bindViews() {
    super.bindViews();
    rootView = getView();
    playerView = (KwaiImageView) findView(R.id.player);
    avatarView = (KwaiImageView) findView(R.id.avatar);
    subjectView = (TextView) findView(R.id.subject);
    titleView = (TextView) findView(R.id.title);
    nameView = (TextView) findView(R.id.name);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
  }

  @Override
  public void onBind(Pair<Feed, Feed> data, PresenterViewHolder.HolderState holderState) {
    super.onBind(data, holderState);
    // In a row built from an odd last feed, the right side gets null.
    Feed feed = getFeed(data);
    if (feed == null) {
      // INVISIBLE rather than GONE keeps the empty cell's space, so the left cell stays in place.
      rootView.setVisibility(View.INVISIBLE);
      return;
    }

    // Visibility is reset because a recycled row may have been hidden before.
    rootView.setVisibility(View.VISIBLE);
    playerView.setFeedImageWithListener(feed, PhotoImageSize.MIDDLE, new com.facebook.drawee.controller.BaseControllerListener(), null, null);
    avatarView.setUserAvatar(feed.mUser, 90);
    String title = MentionTextParser.stripMarkup(feed.mPhoto.mTitle);
    // A title that is empty or just "..." after markup is stripped shows blank. Setting "" clears
    // the text left by a recycled cell.
    if (!TextUtils.isEmpty(title) && !TextUtils.equals("...", title)) {
      titleView.setText(title);
    } else {
      titleView.setText("");
    }

    nameView.setText(feed.mUser.mName);

    Drawable likeDrawable;
    // Liked photos use the tinted icon, and others use the plain drawable.
    if (feed.mPhoto.mIsLiked) {
      likeDrawable = DrawableFactory.createTintedDrawable(R.drawable.card_icon_like_normal, R.color.color_e52556);
    } else {
      likeDrawable = ResourceUtils.getDrawableRes(R.drawable.card_icon_like_normal);
    }

    VerticallyCenteredImageSpan span = new VerticallyCenteredImageSpan(likeDrawable, null);
    int iconSize = DensityUtils.dpToPx(16);
    // The icon is drawn 16 dp square.
    span.setCustomBounds(iconSize, iconSize);
    SpannableStringBuilder ssb = new SpannableStringBuilder("  " + CountFormatter.format(feed.mCount.mLikeNum));
    // The span covers the first of the two leading spaces, so the icon takes that place and the
    // second space separates it from the count.
    ssb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    subjectView.setText(ssb);
  }

  public final Feed getFeed(Pair<Feed, Feed> data) {
    // Any side other than 0 reads second.
    if (side == 0) {
      return data.first;
    }

    return data.second;
  }
}
