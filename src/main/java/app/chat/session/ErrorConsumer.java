/*
 * Logs RxJava errors and passes them to a SuccessCallback's onError when one is set.
 */
package app.chat.session;

import app.im2.SuccessCallback;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKException;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {

    public SuccessCallback listener;

    public ErrorConsumer(SuccessCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
        MyLog.e(throwable);
        if (this.listener != null) {
            // A MessageSDKException supplies both onError arguments from its own a() and b()
            // values. Any other throwable is reported with code -2 and its getMessage text.
            if (throwable instanceof MessageSDKException) {
                this.listener.onError(((MessageSDKException) throwable).a(), ((MessageSDKException) throwable).b());
            } else {
                this.listener.onError(-2, throwable.getMessage());
            }
        }
    }
}
