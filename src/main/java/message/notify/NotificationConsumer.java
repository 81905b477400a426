/*
 * Receives the builder produced by MessageNotifier.show and posts it on the "message" channel
 * unless that message was already notified.
 */
package message.notify;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.core.bridge.context.AppContext;
import app.common.NotificationChannels;
import f.l.i.message.ChatMessage;

import io.reactivex.functions.Consumer;

/**
 * Simple consumer of notification builder.
 */
public final class NotificationConsumer implements Consumer<NotificationCompat.Builder> {
  public final ChatMessage message;

  public NotificationConsumer(ChatMessage message) {
    this.message = message;
  }

  @Override
  public void accept(NotificationCompat.Builder builder) {
    // The message hash code is both a dedupe key and the notification id. The client sequence
    // number, as a string, is the second key, and both are recorded before posting.
    if (MessageNotifier.isDuplicate(message.hashCode(), String.valueOf(message.getClientSeq()))) {
      return;
    }
    NotificationChannels.notifyWithChannel((NotificationManager) AppContext.getContext().getSystemService(
        Context.NOTIFICATION_SERVICE), message.hashCode(), builder, "message");
  }
}
