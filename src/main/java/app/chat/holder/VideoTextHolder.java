/*
 * Shows a feed message's photo title as plain text, with mention markup removed by
 * MentionTextParser.stripMarkup before the text reaches the TextView.
 */
package app.chat.holder;

import android.widget.TextView;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.MentionTextParser;
import f.l.i.message.ChatMessage;

/**
 * 动态标题
 */

public class VideoTextHolder extends BaseViewHolder<ChatMessage> {

  public TextView videoText;

  @Override
  public void bindViews() {
    super.bindViews();
    videoText = (TextView) findViewById(R.id.message_video_text);
  }

  @Override
  public void bindItem(ChatMessage message, PresenterViewHolder.HolderState state) {
    super.bindItem(message, state);
    // The cast assumes this holder is bound only to FeedMsg messages whose feed has a photo.
    FeedMsg msg = (FeedMsg) message;
    videoText.setText(MentionTextParser.stripMarkup(msg.mFeed.mPhoto.mTitle));
  }
}
