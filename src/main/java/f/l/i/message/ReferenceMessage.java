/*
 * Quotes an earlier message: resolveReference finds the message whose seq equals referenceSeq and
 * stores its upload-request form in payload.originalMessage, re-encoding the payload into
 * contentBytes. The search runs through the conversation's last messages first, then local
 * storage, and throws IllegalArgumentException if neither yields a match.
 */
package f.l.i.message;

import app.chat.session.ImManager;
import app.chat.support.CollectionUtils;
import app.chat.support.MessageHelper;
import app.listener.ConversationData;
import app.message.client.MessageClient;
import app.model.TargetPriorityEntry;
import com.google.protobuf.nano.MessageNano;
import com.protocol.message.content.ReferenceProto;

import java.util.List;

public class ReferenceMessage extends ChatMessage {
  public ReferenceMessage(ConversationData conversationData) {
    super(conversationData);
  }

  public ReferenceProto payload;
  public long referenceSeq;

  @Override
  public void parsePayload(byte[] bytes) {
    try {
      payload = ReferenceProto.parseFrom(bytes);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requires a non-null payload; returns at once if a quoted message is already attached, and
   * rejects referenceSeq of 0 or below.
   */
  @Override
  public void resolveReference(String myId) {
    if (payload.originalMessage != null) {
      return;
    }

    if (referenceSeq <= 0) {
      throw new IllegalArgumentException("reference msg refer nothing...");
    }

    ChatMessage referMessage = null;

    List<ChatMessage> messages = ImManager.getInstance(myId).getLastMessages(new
        TargetPriorityEntry(getType(), getTarget()));
    if (null != messages && messages.size() > 0) {
      for (ChatMessage message : messages) {
        // Matches on seq through getCreatedTime and skips messages whose getSeq, that is
        // outboundStatus, is 2.
        if (null != message
            && message.getSeq() != 2
            && message.getCreatedTime() == referenceSeq) {
          {
            referMessage = message;
            break;
          }
        }
      }
      if (null != referMessage) {
        applyReference(referMessage);
        return;
      }
    }


    List<ChatMessage> chatMessages = MessageClient.getInstance(myId).getLocalMessages(getTarget
        (), getType(), referenceSeq, 1);
    if (CollectionUtils.sizeOf(chatMessages) > 0) {
      referMessage = chatMessages.get(0);
      applyReference(referMessage);
      return;
    }

    // originalMessage is unchanged since the entry check, so reaching here throws.
    if (payload.originalMessage == null) {
      throw new IllegalArgumentException("reference msg refer nothing...");
    }

  }

  public final void applyReference(ChatMessage message) {
    {
      // Converting with the true flag and then serializing keeps contentBytes in step with the
      // modified payload.
      payload.originalMessage = MessageHelper.toUploadRequestWithTimes(message, true);
      setContentBytes(MessageNano.toByteArray(payload));
    }
  }
}
