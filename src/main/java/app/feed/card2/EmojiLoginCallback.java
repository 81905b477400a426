/*
 * Resumes an emoji tap after the login flow returns, carrying the tapped text and index across it.
 */
package app.feed.card2;

import android.content.Intent;

import com.dalrario.kwik.model.Me;

import app.feed.response.AppConfig;
import app.activity.callback.ActivityResultDispatcher;
import app.feed.stats.FeedLogger;

public class EmojiLoginCallback extends ActivityResultDispatcher {
    public final EmojiClickListener owner;
    public final String text;
    public final int index;

    public EmojiLoginCallback(EmojiClickListener listener, String text, int index) {
        this.owner = listener;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onResultOk(Intent data) {
        // The login state is checked again, so a flow that returns without a logged-in user does
        // nothing.
        if (Me.getInstance().isLoggedIn()) {
            CommentPresenter.setCommentText(owner.owner, text);
            FeedLogger.logCommentEmojiClick(owner.owner.getPosition(), (AppConfig.CommentItem) owner.emojis.get(index));
        }
    }
}
