/*
 * Adapts private-message send events to a ShareListener. A finished message reports success and a
 * failed one reports an error, each with extras the platform builds from the message; progress
 * updates are ignored.
 */
package app.share.platform;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import share.intent.ShareTargetBase.ShareListener;
import netinfo.NetworkUtils2;
import app.im2.MessageListener;
import f.l.i.message.ChatMessage;
import app.chat.session.FileMessage;

public class ShareRequestCallback extends MessageListener {

  public final PrivateMessagePlatform platform;
  public final ShareListener listener;

  public ShareRequestCallback(PrivateMessagePlatform platform, ShareListener listener) {
    this.platform = platform;
    this.listener = listener;
  }

  @Override
  public void onMessageDone(ChatMessage messageInfo) {
    if (listener != null) {
      listener.onSuccess(platform, platform.buildExtraParams(messageInfo));
    }
  }

  @Override
  public void onMessageFailed(ChatMessage message, int errorCode, String errorMsg) {
    // The offline toast is extra feedback only. The listener still gets the error as a Throwable
    // holding errorMsg, while errorCode is not passed on.
    if (!NetworkUtils2.isNetworkAvailable()) {
      ToastUtil.error(R.string.network_unavailable);
    }
    if (listener != null) {
      listener.onError(new Throwable(errorMsg), platform.buildExtraParams(message));
    }
  }

  @Override
  public void onRatioChanged(FileMessage message, float ratio) {
  }

}
