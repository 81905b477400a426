/*
 * Final stage of forward, run on the main scheduler: reports the saved result to the listener,
 * using the same success test as ForwardSaveConsumer.
 */
package app.forward;

import app.im2.ListListener;
import app.chat.support.CollectionUtils;

import io.reactivex.functions.Consumer;

public class ForwardResultConsumer implements Consumer<ForwardManager.ForwardResult> {
    public final ForwardManager manager;
    public final ListListener listener;

    public ForwardResultConsumer(ForwardManager manager, ListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(ForwardManager.ForwardResult result) throws Exception {
        // Nothing is reported when there is no listener, no result or an empty list. Type 0 with a
        // value means success; otherwise the type and tag become the failure code and message.
        if (this.listener != null && result.getResult() != null) {
            if (!CollectionUtils.isEmpty(result.getMessages())) {
                if (result.getResult().getType() == 0 && result.getResult().getValue() != null) {
                    listener.onListChanged(result.getMessages());
                } else {
                    listener.onListFailed(result.getMessages(), result.getResult().getType(), result.getResult().getTag());
                }

            }
        }
    }
}
