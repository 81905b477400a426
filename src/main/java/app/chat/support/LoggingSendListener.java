/*
 * A message listener that only writes debug logs for failed sends, finished sends and file upload
 * progress. It changes no message state.
 */
package app.chat.support;

import app.chat.session.FileMessage;
import app.im2.MessageListener;
import f.l.i.message.ChatMessage;

public class LoggingSendListener extends MessageListener{

    @Override
    public void onMessageFailed(ChatMessage chatMessage, int errorCode, String errorMessage) {
        // The error code and the error message are joined with no separator between them.
        LogUtils.logDebug("onSendFailed:" + chatMessage + ", error:" + errorCode + errorMessage);
    }

    @Override
    public void onMessageDone(ChatMessage chatMessage) {
        LogUtils.logDebug("onSendSuccess:" + chatMessage);
    }

    @Override
    public void onRatioChanged(FileMessage msg, float ratio) {
        LogUtils.logDebug("onUploadProgress:" + msg + ", progress:" + ratio);
    }
}
