/*
 * Text chat message whose payload is an o_2 proto. The constructor parses stored content bytes at
 * once, so getText works on messages loaded from ConversationData without a separate parse call.
 */
package f.l.i.message;

import com.kwai.chat.components.mylogger.MyLog;

import f.k.f.a.d.o_2;
import app.listener.ConversationData;

/**
 * text message
 *
 */
public class TextMessage extends ChatMessage {
	
	public o_2 textProto;

	public TextMessage(ConversationData data) {
		super(data);
		
		// Without content bytes, textProto stays null and getText returns an empty string.
		if (data.getContentBytes() != null) {
			parsePayload(data.getContentBytes());
		}
	}

	/**
     * @return text
     */
	public String getProtoText() {
		// Returns an empty string, not null, when nothing was parsed or parsing failed.
		return textProto != null ? textProto.a : "";
	}

	@Override
	public void parsePayload(byte[] payload) {
		try {
			textProto = o_2.parseFrom(payload);
		} catch (Exception ex) {
			MyLog.e(ex);
		}
	}

	@Override
	public String getText() {
		return getProtoText();
	}
	
}
