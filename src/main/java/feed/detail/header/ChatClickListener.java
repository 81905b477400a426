/*
 * Handles a chat button tap. The tap is logged first in every case; then an offline device gets a
 * network error toast, a logged-out user is sent to login, and a logged-in user goes straight to
 * the message detail screen for the feed author's id.
 */
package feed.detail.header;

import android.view.View;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ResourceUtils;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.feeditem.FeedItem;
import app.proxy.ProxyRegistry;
import netinfo.NetworkUtils2;

public class ChatClickListener implements View.OnClickListener {
    public final ChatButtonPresenter owner;
    public final FeedItem model;

    public ChatClickListener(ChatButtonPresenter chatButtonPresenter, FeedItem feedItem) {
        this.owner = chatButtonPresenter;
        this.model = feedItem;
    }

    @Override
    public void onClick(View view) {
        SingleFeedLogger.logChat(this.model.feed);
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtil.error(R.string.network_unavailable, new Object[0]);
        } else if (!Me.getInstance().isLoggedIn()) {
            // The callback ignores its request and result codes and checks the login state again,
            // opening the message screen only if login succeeded; the context is read from the
            // presenter when the callback runs.
            ProxyRegistry.get(LoginModuleBridge.class).login(ChatButtonPresenter.contextForLogin(this.owner), 0, ResourceUtils.getFormattedString(R.string.login_to_send_message, new Object[0]), (requestCode, resultCode, intent) -> {
                if (Me.getInstance().isLoggedIn()) {
                    ChatButtonPresenter.contextForCallbackStart(this.owner).startActivity(ProxyRegistry.get(MessageModuleBridge.class).buildMessageDetailIntent(ChatButtonPresenter.contextForCallbackIntent(this.owner), this.model.feed.mUser.mId));
                }
            });
        } else {
            ChatButtonPresenter.contextForStartActivity(this.owner).startActivity(ProxyRegistry.get(MessageModuleBridge.class).buildMessageDetailIntent(ChatButtonPresenter.contextForMessageIntent(this.owner), this.model.feed.mUser.mId));
        }
    }
}
