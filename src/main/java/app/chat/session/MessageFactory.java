/*
 * Turns conversation data into typed ChatMessage objects. Status 2 is first tried as a
 * LegacyContentMessage that must pass the static filter, which by default rejects everything.
 * Otherwise a built-in class is chosen by status when ImManager has that environment. Unmatched or
 * unknown statuses go to the replaceable factory, with TipsMessage as the final fallback. Every
 * result has its content bytes parsed before it is returned.
 */
package app.chat.session;

import com.kwai.imsdk.msg.NoticeMsg;
import com.kwai.imsdk.msg.TextMsg;

import app.im2.Factory;
import app.im2.Filter2;
import f.l.i.message.BinaryPayloadMessage;
import f.l.i.message.ChatMessage;
import f.l.i.message.DocumentMessage;
import f.l.i.message.ExtraProtoMessage;
import f.l.i.message.FileMessage;
import f.l.i.message.LegacyContentMessage;
import f.l.i.message.MediaMessage;
import f.l.i.message.ProtoBlobMessage;
import f.l.i.message.ReferenceMessage;
import f.l.i.message.TextMessage;
import f.l.i.message.TipsMessage;
import f.l.i.message.VideoMessage;
import app.listener.ConversationData;

public class MessageFactory {
    /**
     * Default filter. While it is in place, status-2 data never comes back as a
     * LegacyContentMessage.
     */
    public static final Filter2 noFilter = new RejectAllFilter();

    public static final Factory defaultFactory = new DefaultMessageFactory();

    /**
     * Mutable statics. Replacing filter or factory changes every later create call.
     */
    public static Filter2 filter = noFilter;

    public static Factory factory = defaultFactory;

    /**
     * Replaces the factory used for statuses that have no built-in case.
     */
    public static void setFactory(Factory f) {
        factory = f;
    }

    public static ChatMessage create(ConversationData contentData) {
        if (contentData == null) {
            return null;
        }
        // A rejected legacy message is discarded, and the same data continues below as an ordinary
        // status.
        if (contentData.getStatus() == 2) {
            LegacyContentMessage iMessage = new LegacyContentMessage(contentData);
            if (isValid(iMessage)) {
                return iMessage;
            }
        }
        ChatMessage by_msg = null;
        int bizType = contentData.getStatus();

        // Example: status 1 with a known environment gives MediaMessage. Status 1 with an unknown
        // environment becomes -1 and goes to factory.create(data, -1). Status 1500 goes to
        // factory.create(data, 1500) even without an environment, because no built-in case is
        // above 999.
        if (ImManager.getDefaultInstance().hasEnv(contentData.getStatus()) || bizType > 999)
            bizType = contentData.getStatus();
        else {
            bizType = -1;
        }
        switch (bizType) {
            case 0:
                by_msg = new TextMsg(contentData);
                break;
            case 1:
                by_msg = new MediaMessage(contentData);
                break;
            case 3:
                // FileMessage here is the imported f.l.i.message class, whose single-type import
                // takes precedence over this package's FileMessage.
                by_msg = new FileMessage(contentData);
                break;
            case 4:
                by_msg = new VideoMessage(contentData);
                break;
            case 5:
                by_msg = new ProtoBlobMessage(contentData);
                break;
            case 6:
                by_msg = new DocumentMessage(contentData);
                break;
            case 10:
                by_msg = new NoticeMsg(contentData);
                break;
            case 11:
                by_msg = new BinaryPayloadMessage(contentData);
                break;
            case 12:
                by_msg = new ReferenceMessage(contentData);
                break;
            case 13:
                by_msg = new ExtraProtoMessage(contentData);
                break;
            case 200:
                by_msg = new TextMessage(contentData);
                break;
            default:
                // 自定义消息交给 factory 处理
                by_msg = factory.create(contentData, bizType);
                // A null from the custom factory becomes a TipsMessage, so by_msg is non-null
                // after the switch.
                if (by_msg == null) {
                    by_msg = new TipsMessage(contentData);
                }
                break;
        }
        // Callers receive payload-parsed messages; null content bytes skip parsing.
        if (by_msg.getContentBytes() != null) {
            by_msg.parsePayload(by_msg.getContentBytes());
        }
        return by_msg;
    }

    /**
     * Parses the payload before the filter sees the message. A null argument returns false without
     * consulting the filter.
     */
    public static boolean isValid(LegacyContentMessage obtain) {
        if (obtain == null) {
            return false;
        } else {
            if (obtain.getContentBytes() != null) {
                obtain.parsePayload(obtain.getContentBytes());
            }
            return filter.accept(obtain);

        }
    }
}
