/*
 * Main-looper handler that throttles dispatches for a ChatSession. A what=3 message records the
 * current time plus 1000 ms as the next allowed dispatch and passes arg1, arg2 and obj to the
 * session's listeners. A what=1 message schedules a what=3 only if none is already queued, delayed
 * until that recorded time.
 */
package app.chat.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.im2.Conversation;

import java.util.List;

public class SessionHandler extends Handler {
  public final ChatSession session;

  public SessionHandler(ChatSession session, Looper looper) {
    super(looper);
    this.session = session;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        if (!ChatSession.getHandler(session).hasMessages(3)) {
          // Example: a dispatch at time T sets the limit to T+1000. A what=1 arriving at T+300
          // then gives a delay of 700 ms. A zero or negative delay sends at once.
          long delay = (ChatSession.getLastDispatchTime(session) - System.currentTimeMillis());
          if (delay <= 0L) {
            ChatSession.getHandler(session).sendEmptyMessage(3);
          } else {
            ChatSession.getHandler(session).sendEmptyMessageDelayed(3, delay);
          }
        }
        break;
      case 3:
        // Set before dispatching, so what=1 requests raised during listener calls are already
        // throttled.
        ChatSession.setLastDispatchTime(session, System.currentTimeMillis() + 1000L);
        ChatSession.dispatchToListeners(session, msg.arg1, msg.arg2,
            (List<Conversation>) msg.obj);
        break;
    }
  }
}
