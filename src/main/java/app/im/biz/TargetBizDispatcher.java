/*
 * Builds a new TargetBiz from the argument whenever BizDispatcher asks for one.
 */
package app.im.biz;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class TargetBizDispatcher extends BizDispatcher<TargetBiz> {

    @Override
    public TargetBiz create(String arg) {
        return new TargetBiz(arg);
    }
}
