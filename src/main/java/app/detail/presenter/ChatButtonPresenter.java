/*
 * Shows a chat button on the detail page that opens a message conversation with the feed's author,
 * and hides it when the logged-in user is that author. A tap is logged first; a logged-out user is
 * sent to login, and the login callback decides again whether to open the chat or hide the button.
 */
package app.detail.presenter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;

import app.common.ResourceUtils;
import app.detail.logging.DetailLogger;
import app.proxy.ProxyRegistry;

public class ChatButtonPresenter extends BaseDetailPresenter {
    public TextView chatButton;
    @Override
    public void onCreate() {
        super.onCreate();
        chatButton = (TextView) findViewById(R.id.tv_detail_chat);
    }

    @Override
    public void onBind(DetailFeed feed, DetailPageContext pageContext) {
        super.onBind(feed, pageContext);
        // Hiding needs both a login and a matching user id, so logged-out users always see the
        // button.
        if (Me.getInstance().isLoggedIn() && TextUtils.equals(Me.getInstance().getUserId(), feed.feed.mUser.mId)) {
            chatButton.setVisibility(View.GONE);
        } else {
            chatButton.setVisibility(View.VISIBLE);
            chatButton.setText(ResourceUtils.getFormattedString(R.string.detail_chat));
            chatButton.setOnClickListener(view -> {
                DetailLogger.logChatClick(feed);
                if (!Me.getInstance().isLoggedIn()) {
                    // The login callback checks state again, since after login the user may turn
                    // out to be the author or may still be logged out.
                    ProxyRegistry.get(LoginModuleBridge.class)
                            .login(getContext(),
                                    0,
                                    ResourceUtils.getFormattedString(R.string.login_to_send_message),
                                    (rc, rs, rdt) -> {
                                        // Three outcomes: logged in as someone else opens the
                                        // chat, logged in as the author hides the button, and
                                        // still logged out does nothing.
                                        if (Me.getInstance().isLoggedIn() && !TextUtils
                                                .equals(Me.getInstance().getUserId(), feed.feed.mUser.mId)) {
                                            getContext().startActivity(
                                                    ProxyRegistry.get(
                                                            MessageModuleBridge.class)
                                                            .buildMessageDetailIntent(
                                                                    getContext(),
                                                                    feed.feed.mUser.mId));
                                        } else if (Me.getInstance().isLoggedIn()) {
                                            chatButton.setVisibility(View.GONE);
                                        }
                                    });
                } else {
                    getContext().startActivity(ProxyRegistry.get(MessageModuleBridge.class)
                            .buildMessageDetailIntent(getContext(),
                                    feed.feed.mUser.mId));
                }
            });

            // Press feedback: 40% opacity on down or move and full opacity otherwise; returning
            // false lets the click listener still fire.
            chatButton.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    chatButton.setAlpha(0.4f);
                } else {
                    chatButton.setAlpha(1f);
                }
                return false;
            });
        }
    }
}
