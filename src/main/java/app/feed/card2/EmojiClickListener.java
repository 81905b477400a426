/*
 * Handles a tap on one of the three emoji shortcuts. A logged-in user gets the comment input
 * prefilled with the emoji text. A logged-out user is sent to login with an EmojiLoginCallback
 * that repeats the same steps afterwards.
 */
package app.feed.card2;

import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.widget.EmojiLayout;

import app.proxy.ProxyRegistry;
import app.feed.response.AppConfig;
import app.common.ResourceUtils;
import app.feed.stats.FeedLogger;

import java.util.List;

public class EmojiClickListener implements EmojiLayout.OnEmojiClickListener {
    public final CommentPresenter owner;
    /**
     * The full configured emoji list, not only the three shown; a layout index reaches the same
     * item because the shown three are the list's first entries.
     */
    public final List emojis;

    public EmojiClickListener(CommentPresenter presenter, List emojis) {
        this.owner = presenter;
        this.emojis = emojis;
    }

    @Override
    public void onEmojiClick(View view, String text, int index) {
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(CommentPresenter.getContext(owner),
                    8,
                    ResourceUtils.getFormattedString(R.string.comment_to_login, new Object[0]),
                    new EmojiLoginCallback(this, text, index));
        } else {
            CommentPresenter.setCommentText(owner, text);
            FeedLogger.logCommentEmojiClick(owner.getPosition(), (AppConfig.CommentItem) emojis.get(index));
        }
    }
}
