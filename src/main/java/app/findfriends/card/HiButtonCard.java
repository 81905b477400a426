/*
 * Binds the "hi" icon button of a feed item and routes taps into a private chat with that item's
 * user. Each tap is logged and then checked for a network connection; offline, it only shows an
 * error toast. Online, a logged-in user goes straight to the message detail screen for
 * feed.mUser.mId. A logged-out user is first sent through the login flow.
 */
package app.findfriends.card;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.report.StatLogger;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import netinfo.NetworkUtils2;
import app.util.click.ClickBinder;

public class HiButtonCard extends BaseViewHolder<Feed> {
  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
    super.onBind(feed, holderState);
    Drawable drawable = DrawableFactory.createProgressRingDrawableAltered(R.drawable.ic_findfriend_hi, R.color.color_000000_alpha_38,false);
    ((ImageView)getView()).setImageDrawable(drawable);
    // The click reads getModel() at tap time, so it targets whichever feed is bound then.
    ClickBinder.bindClick(getView(),view -> sendHi(getModel()));
  }

    public void sendHi(Feed feed) {
        StatLogger.log("FIND_FRIENDS","CLICK_HI");
        if(NetworkUtils2.isNetworkConnected()) {
            if (Me.getInstance().isLoggedIn()) {
                getContext().startActivity(ProxyRegistry.get(MessageModuleBridge.class)
                  .buildMessageDetailIntent(getContext(),feed.mUser.mId));
            }else {
                // Request code 0 and a prompt string go to the login bridge; the lambda runs when
                // the login flow returns.
                ProxyRegistry.get(LoginModuleBridge.class).login(getContext(),0, ResourceUtils.getFormattedString(R.string.login_to_send_message),
                        (requestCode, resultCode, data) -> {
                            // The login may not have completed, so the state is checked again
                            // before opening the chat.
                            if (Me.getInstance().isLoggedIn()) {
                                getContext().startActivity(ProxyRegistry.get(MessageModuleBridge.class)
                                        .buildMessageDetailIntent(getContext(),feed.mUser.mId));
                            }
                        });
            }
        }else {
            ToastUtil.error(R.string.network_unavailable);
        }
    }
}
