/*
 * Runs a log file upload in two network steps. A blocking form request first obtains an upload
 * token. A multipart POST then carries the file, its MD5 in a header and session cookies, and is
 * sent asynchronously; UploadResponseHandler feeds the outcome back to an UploadTaskBase.
 * uploadFileWithFallback wraps the attempt in an UploadRetryTask, while uploadFile wraps it in an
 * UploadCountdownTask that shares one RefCounter, and each task's run decides whether to try
 * again.
 */
package app.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.logger.internal.LogConstants$LogEventKey;
import com.kwai.logger.utils.KwaiLogConstant;

import app.logger.upload.RefCounter;
import app.logger.upload.UploadListener;
import app.logger.upload.UploadParams;
import app.logger.upload.UploadTaskBase;
import app.logging.ErrorLogger;

import libs.vendor.analytics.hub.AnalyticsHub;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHelper {

    /**
     * Entry point for counted attempts; both retry tasks call it from their delayed runnables.
     */
    public static void uploadFile(UploadParams uploadParams,
                           final String filePath,
                           final String fileExtension,
                           final String fileName,
                           RefCounter counter,
                           UploadListener callback) {
        uploadFileWithCountdown(uploadParams, filePath, fileExtension, fileName, counter, callback);
    }

    public static void uploadFileWithCountdown(final UploadParams uploadParams,
                                        final String filePath,
                                        final String fileExtension,
                                        final String fileName,
                                        RefCounter counter,
                                        UploadListener callback) {
        // The same listener is given to the task twice: as the base-class listener and as the
        // callback it notifies when it gives up.
        uploadFileWithCallback(uploadParams, filePath, fileExtension, fileName, new UploadCountdownTask(callback, filePath, counter, uploadParams, fileExtension, fileName, callback));
    }

    /**
     * The third argument is stored under the serverLinkIp key; callers in this package pass
     * uploadParams.extraInfo there.
     */
    public static void logUploadEvent(String eventKey, String taskId, String serverLinkIp, int retryTimes) {
        sendUploadEvent(eventKey, taskId, serverLinkIp, retryTimes);
    }

    public static List<okhttp3.Cookie> createCookies(String domain, String sid, String token, String uid, String did) {
        return buildCookies(domain, sid, token, uid, did);
    }

    public static void uploadFileWithFallback(final UploadParams uploadParams,
                                       final String filePath,
                                       final String fileExtension,
                                       final String fileName,
                                       final boolean shouldRetry,
                                       UploadListener callback) {
        // A retry count of -1 makes sendUploadEvent leave out retryTimes, so this event carries no
        // retry field.
        sendUploadEvent(LogConstants$LogEventKey.OBIWAN_BEFORE_BEGIN_UPLOAD.getEventKey()
                , uploadParams.taskId, uploadParams.extraInfo, -1);
        // On failure, control passes to UploadRetryTask, which either starts a fresh counted
        // sequence or gives up, depending on shouldRetry.
        uploadFileWithCallback(uploadParams, filePath, fileExtension, fileName, new UploadRetryTask(callback, shouldRetry, filePath, uploadParams, fileExtension, fileName, callback));
    }

    public static void uploadFileWithCallback(final UploadParams uploadParams,
                                        final String filePath,
                                        final String fileExtension,
                                        final String fileName,
                                        final UploadTaskBase callback) {
        File targetFile = new File(filePath);
        // Blocks the calling thread on the token request; an empty result, from a network, HTTP or
        // server-side failure, aborts before the file is read.
        String uploadToken = requestUploadToken(uploadParams.token, uploadParams.did, uploadParams.sid, fileExtension);
        if (TextUtils.isEmpty(uploadToken)) {
            if (callback != null) {
                callback.reportError(KwaiLogConstant.Error.REQUEST_UPLOAD.getErrCode(), "error when requestUploadToken.");
            }
            return;
        }
        RequestBody uploadBody = buildUploadBody(uploadParams, filePath, uploadToken, callback);
        if (uploadBody == null) {
            if (callback != null) {
                callback.reportError(KwaiLogConstant.Error.REQUEST_UPLOAD.getErrCode(), "error when build request.");
            }
            return;
        }
        Request request = null;
        try {
            // The MD5 is computed by reading the whole file here, so each attempt reads the file
            // twice: once for the header and once when the body streams. NO_WRAP keeps the Base64
            // header value on one line, and the file-type header gets a leading dot, so log
            // becomes .log.
            request = new Request.Builder()
                    .url(getUploadUrl())
                    .post(uploadBody)
                    .addHeader("Content-MD5", Base64.encodeToString(FileDigest.md5(filePath), Base64.NO_WRAP))
                    .addHeader("file-type", "."+fileExtension)
                    .addHeader("origin-name", targetFile.getName())
                    .build();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider reports -1 and a file read failure reports -2; in both cases
            // the upload is not sent.
            ErrorLogger.log(e);
            if (callback != null) {
                callback.reportError(-1, "error when get file md5");
            }
            return;
        }catch (IOException e) {
            ErrorLogger.log(e);
            if (callback != null) {
                callback.reportError(-2, "error when get file md5");
            }
            return;
        }
        // An MD5 exception returns above, so this report covers only a request that is still
        // null otherwise.
        if (request == null) {
            if (callback != null) {
                callback.reportError(-2, "error request is null");
            }
            return;
        }
        // A new client is built per attempt; its cookie jar adds the token, userId and did cookies
        // to the request, and the 500-second write timeout leaves room for large or throttled
        // bodies.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new UploadCookieJar(uploadParams))
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(500, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once; the handler later runs on OkHttp's callback thread and receives
        // the token, so a success report can carry it.
        okHttpClient.newCall(request).enqueue(new UploadResponseHandler(callback, uploadToken));
    }

    /**
     * The did parameter is stored under taskId. A negative retryTimes is omitted, so -1 gives only
     * taskId and serverLinkIp, while 2 adds retryTimes=2.
     */
    public static void sendUploadEvent(String logKey, String did, String extraInfo, int retryTimes) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", did);
        params.put("serverLinkIp", extraInfo);
        if (retryTimes >= 0) {
            params.put("retryTimes", String.valueOf(retryTimes));
        }
        AnalyticsHub.getInstance().getEventLogger().logEvent("obiwan", "", logKey, params);
    }

    /**
     * Adds at most three cookies, each only when its value is non-empty: one named by the sid
     * value that holds the token, then userId and did. With token t, an empty uid and did d, the
     * list holds sid=t and did=d. On the upload path, requestUploadToken has already refused a
     * token without a sid, so the token cookie has a name there.
     */
    public static List<okhttp3.Cookie> buildCookies(String url, String sid, String token, String uid, String did) {
        List<okhttp3.Cookie> cookies = new ArrayList<>();

        if (!TextUtils.isEmpty(token)) {
            okhttp3.Cookie cookie = new okhttp3.Cookie.Builder()
                    .domain(url)
                    .name(sid)
                    .value(token)
                    .build();
            cookies.add(cookie);
        }
        if (!TextUtils.isEmpty(uid)) {
            okhttp3.Cookie cookie = new okhttp3.Cookie.Builder()
                    .domain(url)
                    .name("userId")
                    .value(uid)
                    .build();
            cookies.add(cookie);
        }
        if(!TextUtils.isEmpty(did)){
            okhttp3.Cookie cookie = new okhttp3.Cookie.Builder()
                    .domain(url)
                    .name("did")
                    .value(did)
                    .build();
            cookies.add(cookie);
        }
        return cookies;
    }

    public static String requestUploadToken(String serverToken, String revisionId, String sid, String fileExtend) {
        // A token with no sid stops here without a network call, and the empty string makes
        // uploadFileWithCallback report a REQUEST_UPLOAD error.
        if (!TextUtils.isEmpty(serverToken) && TextUtils.isEmpty(sid)) {
            ErrorLogger.log("requestUploadToken", "has token but sid empty");
            return "";
        }
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("sid", sid)
                .add("fileExtend", fileExtend)
                .add("bizType", String.valueOf(4));
        // did and token are sent only when non-empty; sid, fileExtend and bizType are sent every
        // time.
        if (!TextUtils.isEmpty(revisionId)) {
            formBuilder.add("did", revisionId);
        }
        if (!TextUtils.isEmpty(serverToken)) {
            formBuilder.add("token", serverToken);
        }
        FormBody formBody = formBuilder.build();
        Request request = new Request.Builder()
                .url(getTokenUrl())
                .post(formBody)
                .build();
        // This client uses 5-second connect and write timeouts, so a stalled token server holds
        // the blocked caller only briefly in those phases.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        try{
            Response response = okHttpClient.newCall(request).execute();
            if(response.isSuccessful()){
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int errorCode = jsonObject.optInt("result", -1);
                    // Only a result of exactly 1 yields a token: {"result":1,"uploadToken":"abc"}
                    // returns abc, while a missing result reads as -1 and, like any other value,
                    // falls through to the empty string.
                    if(errorCode == 1){
                        return jsonObject.optString("uploadToken");
                    }
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }else{
                ErrorLogger.log("requestUploadToken", "response: "+response.code()+response.message());
                // On the success path string() closes the body itself, so only this branch closes
                // the response explicitly.
                response.close();
            }
        }catch (IOException e){
            ErrorLogger.log(e);
        }
        return "";
    }

    /**
     * Builds the multipart form: sid, sys, mod, appver, the upload token and the streamed file
     * part always come first, then token, did, uid and extraInfo only when non-empty. The file
     * part reports its progress to the given task.
     */
    public static RequestBody buildUploadBody(UploadParams uploadParams, final String filePath, String uploadToken, UploadTaskBase callback) {
        File targetFile = new File(filePath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("sid", uploadParams.sid)
                .addFormDataPart("sys", uploadParams.sys)
                .addFormDataPart("mod", uploadParams.mod)
                .addFormDataPart("appver", uploadParams.appVersion)
                .addFormDataPart("uploadToken", uploadToken)
                .addFormDataPart("file", targetFile.getName(), createRequestBody(MediaType.parse("application/octet-stream"), targetFile, callback));
        if (!TextUtils.isEmpty(uploadParams.token)) {
            multipartBuilder.addFormDataPart("token", uploadParams.token);
        }
        if (!TextUtils.isEmpty(uploadParams.did)) {
            multipartBuilder.addFormDataPart("did", uploadParams.did);
        }
        if (!TextUtils.isEmpty(uploadParams.uid)) {
            multipartBuilder.addFormDataPart("uid", uploadParams.uid);
        }
        if (!TextUtils.isEmpty(uploadParams.extraInfo)) {
            multipartBuilder.addFormDataPart("extraInfo", uploadParams.extraInfo);
        }
        return multipartBuilder.build();
    }

    public static RequestBody createRequestBody(final MediaType contentType, final File file, final UploadTaskBase listener) {
        return new RequestBodyWithProgress(contentType, file, listener);
    }

    /**
     * Fixed upload endpoint; the token endpoint below is on the same host.
     */
    public static String getUploadUrl() {
        return "https://log-upload.example/rest/log/sdk/file/upload";
    }

    public static String getTokenUrl() {
        return "https://log-upload.example/rest/log/sdk/file/token";
    }
}
