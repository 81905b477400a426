/*
 * Builds a new ConfigBiz from the argument whenever BizDispatcher asks for one.
 */
package app.im.biz;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class ConfigBizDispatcher extends BizDispatcher<ConfigBiz> {

    @Override
    public ConfigBiz create(String arg) {
        return new ConfigBiz(arg);
    }
}
