/*
 * Builds a ReceiptManager for each key that the BizDispatcher base asks it to create.
 */
package app.receipt;

import com.kwai.chat.sdk.signal.BizDispatcher;

public class ReceiptManagerDispatcher extends BizDispatcher<ReceiptManager> {
    @Override
    public ReceiptManager create(String key) {
        return new ReceiptManager(key);
    }
}
