/*
 * Adapts an OkHttp Call to RxJava's Cancellable, so cancelling the handle cancels the HTTP call.
 */
package app.chat.support;

import okhttp3.Call;
import io.reactivex.functions.Cancellable;

public final class ImageTaskHandle implements Cancellable {

    private final Call call;

    public ImageTaskHandle(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }


}
