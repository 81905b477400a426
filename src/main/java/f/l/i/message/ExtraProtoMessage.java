/*
 * Chat message carrying a Y proto, which only parsePayload fills. A bad payload prints a stack
 * trace and leaves proto unchanged.
 */
package f.l.i.message;

import f.k.f.b.Y;
import app.listener.ConversationData;

public class ExtraProtoMessage extends ChatMessage {
	
	public Y proto;

	public ExtraProtoMessage(ConversationData data) {
		super(data);
	}

	@Override
	public void parsePayload(byte[] payload) {
		try {
			proto = Y.parseFrom(payload);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
