/*
 * Handles taps on the quick emoji row. It logs the tapped entry from the app config list, then
 * sends the emoji through the input presenter, appended to any pending text.
 */
package app.detail.fragment.holder;

import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.widget.EmojiLayout;

import app.feed.response.AppConfig;
import app.detail.logging.DetailLogger;

import java.util.List;

public class EmojiClickListener implements EmojiLayout.OnEmojiClickListener {
    public final List emojiList;
    public final CommentInputPresenter presenter;

    public EmojiClickListener(CommentInputPresenter commentInputPresenter, List list) {
        this.presenter = commentInputPresenter;
        this.emojiList = list;
    }

    @Override
    public void onEmojiClick(View v, String emoji, int position) {
        // The position indexes the full config list, and this lines up because the row shows the
        // list's first three entries in order.
        DetailLogger.logCommentEmojiClick(new DetailFeed(this.presenter.getModel()), (AppConfig.CommentItem) this.emojiList.get(position));
        this.presenter.sendComment(emoji);
    }
}
