/*
 * Chat message that decodes payload bytes into a PayloadProto. A parse failure is only logged and
 * leaves payload unchanged, which is null at first.
 */
package f.l.i.message;

import com.kwai.chat.components.mylogger.MyLog;

import app.listener.ConversationData;
import com.protocol.message.content.PayloadProto;

public class BinaryPayloadMessage extends ChatMessage {
  public BinaryPayloadMessage(ConversationData conversationData) {
    super(conversationData);
  }

  public PayloadProto payload;

  @Override
  public void parsePayload(byte[] bytes) {
    try {
      payload = PayloadProto.parseFrom(bytes);
    } catch (Exception e) {
      MyLog.e(e);
    }
  }
}
