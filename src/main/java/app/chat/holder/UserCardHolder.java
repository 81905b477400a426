/*
 * Binds the author row of a feed message: the feed user's avatar and name, plus a tinted right
 * arrow. Unlike ProfileHolder, it reads the user from FeedMsg.mFeed and sets no click listener or
 * container background.
 */
package app.chat.holder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.l.i.message.ChatMessage;
import app.ui.drawable.DrawableFactory;

/**
 * 用户资料卡
 */
public class UserCardHolder extends BaseViewHolder<ChatMessage> {

  public KwaiImageView avatar;
  public TextView title;
  public ImageView arrow;

  @Override
  public void bindViews() {
    super.bindViews();
    avatar = (KwaiImageView) findViewById(R.id.avatar);
    title = (TextView) findViewById(R.id.title);
    arrow = (ImageView) findViewById(R.id.right_arrow);
  }

  @Override
  public void bindItem(ChatMessage message, PresenterViewHolder.HolderState state) {
    super.bindItem(message, state);
    Drawable drawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_arrow_right, R.color
        .color_000000_alpha_64);
    arrow.setImageDrawable(drawable);
    // The cast assumes a FeedMsg, and both lines below need mFeed.mUser to be present.
    FeedMsg msg = (FeedMsg) message;
    avatar.setUserAvatar(msg.mFeed.mUser, 90);
    title.setText(msg.mFeed.mUser.mName);
  }
}
