/*
 * Translates a heartbeat result into the success callback: type 0 with a value is success, and
 * anything else is an error carrying the type as code and the tag as message.
 */
package app.chat.session;

import app.im2.SuccessCallback;
import app.model.TypedValue2;

import proto.im.channel.HeartbeatResponse;

import io.reactivex.functions.Consumer;

public class ResultCallbackAdapter implements Consumer<TypedValue2<HeartbeatResponse>> {
    public final ImManager owner;
    public final SuccessCallback callback;

    public ResultCallbackAdapter(ImManager imManager, SuccessCallback successCallback) {
        this.owner = imManager;
        this.callback = successCallback;
    }

    public void accept(TypedValue2<HeartbeatResponse> typedValue2) {
        if (this.callback != null) {
            // A type 0 result with a null value still goes to onError, with code 0.
            if (typedValue2.getType() != 0 || typedValue2.getValue() == null) {
                this.callback.onError(typedValue2.getType(), typedValue2.getTag());
            } else {
                this.callback.onSuccess();
            }
        }
    }
}
