package app.chat.support;

import java.io.IOException;

import m.N;
import m.P;

/**
 * 返回 字符串
 */
public final class StringResponseHandler implements m.i_2 {

    public final UploadHelper.ConfigResultListener listener;

    public StringResponseHandler(UploadHelper.ConfigResultListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called only for a successful response with a body. Failures and error
     * statuses produce no callback at all.
     */
    @Override
    public void onResponse(m.h_2 call, N response) throws IOException {
        if (response.w() && response.a() != null) {
            P body = response.a();
            listener.onResult(body.string());
        }
    }

    @Override
    public void onFailure(m.h_2 call, IOException e) {

    }
}
