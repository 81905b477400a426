/*
 * Connects the comment input fragment to a CommentPoster. Each text change is stored as the
 * poster's draft. Sending stores the final text, submits it as a reply to the held comment (or as
 * a plain comment when that is null) and closes the input. If the user is logged out when sending,
 * the send waits for the login callback and runs only if the user is logged in by then.
 */
package comment.submit;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.comment.input.CommentInputFragment;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.common.ResourceUtils;
import app.proxy.ProxyRegistry;

public class CommentInputListener implements CommentInputFragment.InputListener {

    public final CommentPoster presenter;
    public final int requestCode;
    public final DetailComment comment;
    public final CommentInputFragment fragment;

    public CommentInputListener(CommentPoster presenter, int requestCode, DetailComment comment, CommentInputFragment fragment) {
        this.presenter = presenter;
        this.requestCode = requestCode;
        this.comment = comment;
        this.fragment = fragment;
    }

    @Override
    public void onSend(final String text) {
        if (!Me.getInstance().isLoggedIn()) {
            LoginModuleBridge bridge = ProxyRegistry.get(LoginModuleBridge.class);
            bridge.login(CommentPoster.getContext(presenter), requestCode,
                    ResourceUtils.getFormattedString(R.string.comment_to_login), (request, result, data) -> {
                        // If the user is still logged out when the callback runs, nothing is sent
                        // and the input stays open with its text.
                        if (Me.getInstance().isLoggedIn()) {
                            CommentPoster.updateText(presenter, text);
                            CommentPoster.submit(presenter, comment);
                            fragment.dismiss();
                        }
                    });
        } else {
            // The text must be stored before submit, because postComment reads the poster's text
            // field and not this argument.
            CommentPoster.updateText(presenter, text);
            CommentPoster.submit(presenter, comment);
            fragment.dismiss();
        }
    }

    @Override
    public void onTextChanged(String text) {
        CommentPoster.updateText(presenter, text);
    }
}
