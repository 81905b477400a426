/*
 * Handles a tap on a quick-comment emoji. It logs the config item at the tapped index, then,
 * unless the activity is finishing, sends the emoji text as a comment and posts a CoverEvent to
 * the cover state holder.
 */
package app.detail.presenter;

import android.view.View;

import com.dalrario.widget.EmojiLayout;

import app.detail.cover.state.CoverEvent;
import app.detail.logging.DetailLogger;
import app.feed.response.AppConfig;

import java.util.List;

public class EmojiCallback implements EmojiLayout.OnEmojiClickListener {
  public final CommentInputPresenter owner;
  public final List<AppConfig.CommentItem> items;

  public EmojiCallback(CommentInputPresenter owner, List<AppConfig.CommentItem> items) {
    this.owner = owner;
    this.items = items;
  }

  @Override public void onEmojiClick(View view, String comment, int index) {
    DetailLogger.logCommentEmojiClick(owner.getFeed(), items.get(index));
    // Runs after logging, so a tap during finishing is still logged but sends nothing.
    if (owner.getPageContext().activity.isFinishing()) return;
    owner.sendComment(comment);
    owner.getPageContext().coverStateHolder.postEvent(new CoverEvent(), false);
  }
}
