package app.im;

import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;
import com.dalrario.kwik.module.impl.message.msgtype.TagMsg;

import app.listener.ConversationData;
import f.l.i.message.ChatMessage;
import f.l.i.message.TipsMessage;

public class MessageFactory implements app.im2.Factory {

    public final ImInitModule manager;

    public MessageFactory(ImInitModule manager) {
        this.manager = manager;
    }

    @Override
    public ChatMessage create(ConversationData data, int type) {
        if (type == 1100) {
            return new FeedMsg(data);
        } else if (type == 1101) {
            return new ProfileMsg(data);
        } else if (type == 1102) {
            return new TagMsg(data);
        }
        return new TipsMessage(data);
    }
}
