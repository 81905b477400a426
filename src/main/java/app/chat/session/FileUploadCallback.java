/*
 * Handles upload events for one FileMessage and relays them to the send observable's emitter.
 * Upload progress is scaled into the first 95% of the range. On success the message is given its
 * uploaded URL, cached, persisted and handed to callSendMessage with the same emitter. On failure
 * the upload bookkeeping is cleared, the message is stored with outbound status 2, and the error
 * is emitted.
 */
package app.chat.session;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.UploadManager;

import f.l.i.message.ChatMessage;
import app.message.client.MessageClient;
import app.message.client.MessageSdkClient;

import io.reactivex.ObservableEmitter;

/**
 * 媒体文件上传回调
 */
public class FileUploadCallback implements UploadManager.ProgressUploadCallback {
  public final ObservableEmitter emitter;
  public final KwaiChatManager manager;
  public final FileMessage message;

  public FileUploadCallback(KwaiChatManager manager, FileMessage message,
      ObservableEmitter emitter) {
    this.manager = manager;
    this.message = message;
    this.emitter = emitter;
  }

  @Override public void onProgress(float progress) {
    // Leaves the last 5% for the send step. For example, 50 becomes 47.5.
    final float realProgress = progress * 0.95F;
    UploadManager.getInstance().updateProgress(message, realProgress);
    emitter.onNext(new UploadProgress(2, realProgress));
  }

  @Override public void onFailure(int reason) {
    handleFailure(reason);
  }

  /**
   * Shared by onFailure and a failed setSourceUrl, so both paths release the channel and persist
   * the failed status the same way.
   */
  public final void handleFailure(int reason) {
    UploadManager.getInstance().removeProgress(message);
    UploadManager.cancelPendingTask(message.getSourceUrl());
    MessageSdkClient.releaseChannel(message.getClientSeq());
    message.setOutboundStatus(2);
    MessageClient.getInstance(KwaiChatManager.getUserId(manager)).saveMessage(message);
    emitter.onError(new KwaiChatManager.SendMsgThrowable(reason, ""));
  }

  @Override public void onStart() {
    UploadManager.getInstance().removeProgress(message);
    UploadManager.cancelPendingTask(message.getSourceUrl());
    // The error is emitted only while a subscriber is still attached.
    if (!emitter.isDisposed()) {
      emitter.onError(new KwaiChatManager.SendMsgThrowable(-112, ""));
    }
  }

  @Override public void onSuccess(String url) {
    // Captured before setSourceUrl replaces it.
    final String localSourceUrl = message.getSourceUrl();
    try {
      message.setSourceUrl(url);
    } catch (Exception e) {
      // If the URL cannot be set, the failure path runs with reason -103 and nothing is sent.
      handleFailure(-103);
      MyLog.e(e);
      return;
    }
    // 上传完成
    UploadManager.getInstance().removeProgress(message);
    // The pending task is cancelled by the earlier source URL, not the URL set just above.
    UploadManager.cancelPendingTask(localSourceUrl);
    // The cache and stored copy are updated first, so the message carries the uploaded URL before
    // sending starts.
    KwaiChatManager.getCache(manager).replaceMessage(message);
    MessageClient.getInstance(KwaiChatManager.getUserId(manager)).updateMessage(message, false);
    emitter.onNext(
        new UploadProgress(2, 95.0F));
    // 发送消息
    KwaiChatManager.callSendMessage(manager, (ChatMessage) message, emitter);
  }
}
