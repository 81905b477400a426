/*
 * Supplies the dispatcher that ForwardManager uses; its create builds a ForwardManager for the
 * given key.
 */
package app.forward;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class ForwardDispatcher extends BizDispatcher<ForwardManager> {
    @Override
    public ForwardManager create(String key) {
        return new ForwardManager(key);
    }
}
