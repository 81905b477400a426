/*
 * Shows the cover of a feed message at a capped aspect ratio, and shows the play button only for
 * feeds that FeedUtils does not treat as images.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUtils;
import f.l.i.message.ChatMessage;

/**
 * 动态内容：封面
 */

public class VideoCoverHolder extends BaseViewHolder<ChatMessage> {

  public KwaiImageView cover;
  public ImageView playButton;

  @Override
  public void bindViews() {
    super.bindViews();
    cover = (KwaiImageView) findViewById(R.id.video_cover);
    playButton = (ImageView) findViewById(R.id.play_button);
  }

  @Override
  public void bindItem(ChatMessage message, PresenterViewHolder.HolderState state) {
    super.bindItem(message, state);
    FeedMsg msg = (FeedMsg) message;
    // setAspectRatio receives height over width: a 16:9 feed ratio of 1.78 is capped to 1.33 and
    // becomes 0.75, while a 9:16 ratio of 0.56 passes through and becomes 1.78.
    cover.setAspectRatio(1 / getAspectRatio(msg.mFeed));
    cover.setFeedImage(msg.mFeed, PhotoImageSize.LARGE);
    // The icon and its visibility are set on every bind, so a recycled view never keeps the
    // previous message's play button state.
    playButton.setImageResource(R.drawable.ic_home_feed_paly_normal);
    if (FeedUtils.isImageType(msg.mFeed)) {
      playButton.setVisibility(View.GONE);
    } else {
      playButton.setVisibility(View.VISIBLE);
    }
  }

  public final float getAspectRatio(Feed feed) {
    float aspectRatio = FeedUtils.getPhotoAspectRatio(feed);
    //最宽的图片宽高比是3:4
    return aspectRatio > 4 / 3f ? 4 / 3f : aspectRatio;
  }

}
