/*
 * Reports upload events for one file of a multi-file FileResourceMessage. Each file covers a slice
 * of overall progress, starting at progressBase and scaled by progressWeight, and the whole range
 * is scaled by 0.95. completeEmitter is completed on success, on failure, and on onStart when the
 * emitter is still live. The message is sent only when a success brings the total to 100.
 */
package app.chat.session;

import android.net.Uri;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.UploadManager;

import f.l.i.message.ChatMessage;
import app.message.client.MessageClient;
import app.message.client.MessageSdkClient;

import io.reactivex.ObservableEmitter;

import java.io.File;

public class MultiFileUploadCallback implements UploadManager.ProgressUploadCallback {
  public final KwaiChatManager manager;
  public final float progressBase;
  public final float progressWeight;
  public final FileResourceMessage message;
  public final ObservableEmitter emitter;
  public final File file;
  public final ObservableEmitter completeEmitter;
  public final String key;

  public MultiFileUploadCallback(KwaiChatManager manager, float progressBase, float progressWeight,
      FileResourceMessage message, ObservableEmitter emitter, File file,
      ObservableEmitter completeEmitter, String key) {
    this.manager = manager;
    this.progressBase = progressBase;
    this.progressWeight = progressWeight;
    this.message = message;
    this.emitter = emitter;
    this.file = file;
    this.completeEmitter = completeEmitter;
    this.key = key;
  }

  @Override public void onProgress(float progress) {
    // Example: base 50, weight 0.5 and file progress 40 give (50 + 20) × 0.95 = 66.5.
    final float realProgress = (progressBase + (progress * progressWeight)) * 0.95f;
    UploadManager.getInstance().updateProgress(message, realProgress);
    emitter.onNext(new UploadProgress(2, realProgress));
  }

  @Override public void onFailure(int reason) {
    UploadManager.getInstance().removeProgress(message);
    // The pending task is keyed by the local file's URI string.
    UploadManager.cancelPendingTask(Uri.fromFile(file).toString());
    MessageSdkClient.releaseChannel(message.getClientSeq());
    message.setOutboundStatus(2);
    MessageClient.getInstance(KwaiChatManager.getUserId(manager)).saveMessage(message);
    emitter.onError(new KwaiChatManager.SendMsgThrowable(reason, ""));
    completeEmitter.onComplete();
    MyLog.e("KWaiChatManager", "uploadMultiFileAndSend fail:" + reason);
  }

  @Override public void onStart() {
    UploadManager.getInstance().removeProgress(message);
    if (!emitter.isDisposed()) {
      emitter.onError(new KwaiChatManager.SendMsgThrowable(-112, ""));
      completeEmitter.onComplete();
    }
  }

  @Override public void onSuccess(String url) {
    UploadManager.getInstance().removeProgress(message);
    UploadManager.cancelPendingTask(Uri.fromFile(file).toString());
    // Records the uploaded URL under this file's key and persists it before checking whether every
    // file is done.
    message.addFile(key, url);
    MessageClient.getInstance(KwaiChatManager.getUserId(manager)).saveMessage(message);
    // Progress at the end of this file's slice. With two files of weight 0.5, the first ends at 0
    // + 50 = 50 and the second at 50 + 50 = 100.
    float realComplete = (progressBase + (progressWeight * 100.0F));
    emitter.onNext(new UploadProgress(2, realComplete * 0.95f));
    completeEmitter.onComplete();
    MyLog.d("KWaiChatManager", "uploadMultiFileAndSend one done:" + file.toString());
    // A tolerance is used because the float sum may not land exactly on 100. Only the file that
    // reaches 100 triggers the send.
    if (Math.abs(100.0F - realComplete) < 0.001f) {
      // 发送消息
      KwaiChatManager.callSendMessage(manager, (ChatMessage) message, emitter);
    }
  }
}
