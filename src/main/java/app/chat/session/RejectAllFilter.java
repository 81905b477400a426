/*
 * Filter2 that rejects every LegacyContentMessage. MessageFactory uses it as its default filter.
 */
package app.chat.session;

import app.im2.Filter2;
import f.l.i.message.LegacyContentMessage;

public final class RejectAllFilter implements Filter2 {

    @Override
    public boolean accept(LegacyContentMessage iMessage) {
        return false;
    }
}
