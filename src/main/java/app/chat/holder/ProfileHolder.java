/*
 * Binds a profile card message: a rounded container, a tinted right arrow, the user's avatar and
 * name, and a tap that opens that user's profile. openProfile converts the User with
 * FeedUserUtils, gets the intent from the registered ProfileModuleBridge and starts it through the
 * holder state's presenter.
 */
package app.chat.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUserUtils;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageBubbleStyle;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

/**
 * 用户资料卡
 */

public class ProfileHolder extends BaseViewHolder<ChatMessage> {

  public View typeContainer;
  public KwaiImageView avatar;
  public TextView title;
  public ImageView arrow;

  @Override
  public void bindViews() {
    super.bindViews();
    avatar = (KwaiImageView) findViewById(R.id.avatar);
    title = (TextView) findViewById(R.id.title);
    arrow = (ImageView) findViewById(R.id.right_arrow);
    typeContainer = findViewById(R.id.type_container);
  }

  @Override
  public void bindItem(ChatMessage message, PresenterViewHolder.HolderState state) {
    super.bindItem(message, state);

    MessageBubbleStyle.applyRoundedBackground(typeContainer);

    Drawable drawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_arrow_right, R.color
        .color_000000_alpha_64);
    arrow.setImageDrawable(drawable);
    // The cast assumes this holder is bound only to ProfileMsg messages; its mUser feeds the
    // avatar, the title and the click listener.
    ProfileMsg msg = (ProfileMsg) message;
    avatar.setUserAvatar(msg.mUser, 90);
    title.setText(msg.mUser.mName);
    typeContainer.setOnClickListener(new ProfileClickListener(this, msg));
  }

  public void openProfile(User user) {
    Intent intent = ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(FeedUserUtils.convertToQUser(user));
    // The activity is started through the presenter from the holder state, not through getActivity
    // as FeedCardHolder does.
    getState().getPresenter().startActivity(intent);
  }

}
