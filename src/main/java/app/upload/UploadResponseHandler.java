/*
 * Turns the outcome of the asynchronous upload call into a call on the upload task. A transport
 * failure, an unreadable body or any non-2xx status calls run, which leaves the retry decision to
 * the task. A 2xx reply is parsed as JSON and ends in reportSuccess or reportError.
 */
package app.upload;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.logger.upload.UploadTaskBase;
import app.logging.ErrorLogger;

public final class UploadResponseHandler implements okhttp3.Callback {

    public final UploadTaskBase callback;
    public final String uploadToken;

    public UploadResponseHandler(
            UploadTaskBase callback, String uploadToken
    ) {
        this.callback = callback;
        this.uploadToken = uploadToken;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        ErrorLogger.log(e);
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        String responseBody;
        try {
            // Reading the body can fail partway through; that case is handled exactly like a
            // transport failure.
            responseBody = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        ErrorLogger.debug("file upload response ----->" + responseBody);
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                if (callback != null) {
                    // optInt defaults to 0 here, so a missing result counts as success. Only
                    // values above 1 are errors: {"result":3,"error_msg":"x"} reports 3 with x,
                    // while result 0 or 1 reports success with the upload token.
                    int errorCode = jsonObject.optInt("result");
                    if (errorCode > 1) {
                        String errorMsg = jsonObject.optString("error_msg");
                        callback.reportError(errorCode, errorMsg);
                    } else {
                        callback.reportSuccess(uploadToken);
                    }
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
                if (callback != null) {
                    // A 2xx body that is not JSON reports -6 instead of triggering a retry.
                    callback.reportError(-6, "server error");
                }
            }
        } else {
            int errorCode = response.code();
            // A 401 and every other non-2xx status take the same path and call run.
            if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                if (callback != null) {
                    callback.run();
                }
            } else {
                if (callback != null) {
                    callback.run();
                }
            }
        }
    }
}
