/*
 * Passes the body of a successful HTTP response, as a string, to a ConfigResultListener. An
 * unsuccessful response has its body closed without calling the listener.
 */
package app.chat.support;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 返回 字符串
 */
public final class StringResponseHandler implements okhttp3.Callback {

    public final UploadHelper.ConfigResultListener listener;

    public StringResponseHandler(UploadHelper.ConfigResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        if (response.isSuccessful() && response.body() != null) {
            ResponseBody body = response.body();
            // ResponseBody.string() reads the whole body into memory and closes it.
            listener.onResult(body.string());
        } else if (response.body() != null) {
            response.body().close();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {

    }
}
