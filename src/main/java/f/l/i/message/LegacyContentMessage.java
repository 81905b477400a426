/*
 * Deprecated chat message carrying a V proto, which only parsePayload fills. A bad payload prints
 * a stack trace and leaves proto unchanged.
 */
package f.l.i.message;

import f.k.f.b.V;
import app.listener.ConversationData;

@Deprecated
public class LegacyContentMessage extends ChatMessage {
	
	public V proto;

	public LegacyContentMessage(ConversationData data) {
		super(data);
	}

	@Override
	public void parsePayload(byte[] payload) {
		try {
			proto = V.parseFrom(payload);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
