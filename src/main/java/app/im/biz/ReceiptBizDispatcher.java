/*
 * Builds a new ReceiptBiz from the argument whenever BizDispatcher asks for one.
 */
package app.im.biz;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class ReceiptBizDispatcher extends BizDispatcher<ReceiptBiz> {

    @Override
    public ReceiptBiz create(String arg) {
        return new ReceiptBiz(arg);
    }
}
