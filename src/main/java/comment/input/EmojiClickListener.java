/*
 * Click handler for one emoji row. Each tap posts a new EmojiClickEvent to the default EventBus,
 * holding the item captured at bind time, so the handling happens in whichever subscribers are
 * registered.
 */
package comment.input;

import android.view.View;

import app.feed.response.AppConfig;

import org.greenrobot.eventbus.EventBus;

public class EmojiClickListener implements View.OnClickListener {

    public final EmojiAdapter.EmojiViewHolder holder;

    public final AppConfig.CommentItem emoji;

    public EmojiClickListener(EmojiAdapter.EmojiViewHolder holder, AppConfig.CommentItem emoji) {
        this.holder = holder;
        this.emoji = emoji;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new EmojiClickEvent(emoji));
    }
}
