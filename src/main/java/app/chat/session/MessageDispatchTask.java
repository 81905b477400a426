/*
 * Runnable that forwards a code and list to ImManager.notifyListeners for the callback's owner.
 */
package app.chat.session;

import java.util.List;

public class MessageDispatchTask implements Runnable {
  public final MessageSyncCallback callback;
  public final int code;
  public final List list;

  public MessageDispatchTask(MessageSyncCallback callback, int code, List list) {
    this.callback = callback;
    this.code = code;
    this.list = list;
  }

  @Override public void run() {
    ImManager.notifyListeners(this.callback.owner, code, list);
  }
}
