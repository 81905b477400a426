/*
 * Chat message carrying a W proto, which only parsePayload fills. A bad payload prints a stack
 * trace and leaves proto unchanged.
 */
package f.l.i.message;

import f.k.f.b.W;
import app.listener.ConversationData;

public class ProtoBlobMessage extends ChatMessage {
	
	public W proto;

	public ProtoBlobMessage(ConversationData data) {
		super(data);
	}

	@Override
	public void parsePayload(byte[] payload) {
		try {
			proto = W.parseFrom(payload);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
