/*
 * BizDispatcher whose create builds a new IMManager for the given uid.
 */
package app.im2;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class IMManagerDispatcher extends BizDispatcher<IMManager> {
    @Override
    public IMManager create(String uid) {
        return new IMManager(uid);
    }
}
