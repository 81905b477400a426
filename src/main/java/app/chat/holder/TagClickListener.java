/*
 * Click listener for a hashtag card: it passes the tag data carried by the TagMsg to
 * TagHolder.openHashTag, which starts the tag page.
 */
package app.chat.holder;

import android.view.View;

import com.dalrario.kwik.module.impl.message.msgtype.TagMsg;

/**
 * 点击话题卡片打开话题页
 */
public class TagClickListener implements View.OnClickListener {

  public final TagHolder holder;
  public final TagMsg msg;

  public TagClickListener(TagHolder holder, TagMsg msg) {
    this.holder = holder;
    this.msg = msg;
  }

  @Override
  public void onClick(View v) {
    holder.openHashTag(msg.mTagModel);
  }
}
