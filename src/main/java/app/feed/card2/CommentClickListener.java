/*
 * Handles a tap on a feed card's comment bar. A logged-in user goes straight to the comment input.
 * A logged-out user goes through the login flow first and gets the input only if login succeeded.
 * Both paths log the click with the card's position.
 */
package app.feed.card2;

import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.proxy.ProxyRegistry;
import app.common.ResourceUtils;
import app.feed.stats.FeedLogger;

public class CommentClickListener implements View.OnClickListener {
    public final CommentPresenter owner;

    public CommentClickListener(CommentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!Me.getInstance().isLoggedIn()) {
            // The result callback checks the login state itself rather than the result code, so a
            // cancelled login leaves the card untouched.
            ProxyRegistry.get(LoginModuleBridge.class).login(CommentPresenter.getLoginContext(owner),
                    8,
                    ResourceUtils.getFormattedString(R.string.comment_to_login, new Object[0]),
                    (requestCode, resultCode, data) -> {
                        if (Me.getInstance().isLoggedIn()) {
                            CommentPresenter.showComment(owner);
                            FeedLogger.logCommentTextClick(owner.getPosition());
                        }
                    });
        } else {
            CommentPresenter.showComment(owner);
            FeedLogger.logCommentTextClick(owner.getPosition());
        }
    }
}
