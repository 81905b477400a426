/*
 * Binds a hashtag card message and opens the tag page when it is tapped. The tag arrives as a
 * StringTriple read by position: first is the name shown in the title, second is the tag id, and
 * third is the image URL for the avatar view. openHashTag copies the name and id into
 * HashTagIntentParams and starts the TagModuleBridge intent through the presenter.
 */
package app.chat.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.message.msgtype.TagMsg;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageBubbleStyle;
import app.proxy.ProxyRegistry;
import app.music.model.StringTriple;
import app.ui.drawable.DrawableFactory;

/**
 * 话题卡片
 */

public class TagHolder extends BaseViewHolder<ChatMessage> {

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
    // The cast assumes this holder is bound only to TagMsg messages.
    TagMsg msg = (TagMsg) message;
    avatar.setImageUrl(msg.mTagModel.third);
    title.setText(msg.mTagModel.first);
    // A new listener on each bind captures the TagMsg this view currently shows.
    typeContainer.setOnClickListener(new TagClickListener(this, msg));
  }

  public void openHashTag(StringTriple tagModel) {
    HashTagIntentParams hashTagIntentParams = new HashTagIntentParams();
    hashTagIntentParams.mTagId = tagModel.second;
    hashTagIntentParams.mTagName = tagModel.first;
    // The triple carries no count, so zero is passed.
    hashTagIntentParams.mTagCount = 0;
    getState().getPresenter().startActivity(
        ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(hashTagIntentParams)
    );
  }

}
