/*
 * Turns the upload's HTTP outcome into calls on the progress callback. A transport failure or
 * missing body reports -108, invalid JSON or an empty "uri" reports -105, and a non-2xx status
 * reports its negated code. On success the uri goes to the callback and then to
 * UploadHelper.notifyUploadEvent, along with this handler's accountId and target.
 */
package app.chat.support;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.UploadManager;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadResponseHandler implements okhttp3.Callback {

    public final UploadManager.ProgressUploadCallback listener;

    public final String accountId;
    public final String target;

    public UploadResponseHandler(UploadManager.ProgressUploadCallback listener, String accountId, String target) {
        this.listener = listener;
        this.accountId = accountId;
        this.target = target;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        MyLog.e("FileResourceHelper", e);
        listener.onFailure(-108);
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        try {
            if (response == null || response.body() == null) {
                listener.onFailure(-108);
                return;
            }
            // body.string() reads and closes the body. An IOException here is not caught and
            // propagates out of onResponse.
            final String data = response.body().string();
            // success
            if (response.isSuccessful()) {
                JSONObject o = new JSONObject(data);
                // A missing "uri" key throws JSONException, which lands in the catch below and is
                // reported with -105, the same code as an empty uri.
                String url = o.getString("uri");
                if (TextUtils.isEmpty(url)) {
                    listener.onFailure(-105);
                } else {
                    listener.onSuccess(url);
                    UploadHelper.notifyUploadEvent(accountId, target, url);
                }
            } else {
                // A 404 is reported as -404. A 401 additionally calls onStart after the failure.
                listener.onFailure(-response.code());
                if (response.code() == 401) {
                    listener.onStart();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailure(-105);
        }
    }
}
