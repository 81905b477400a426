/*
 * Uploads local files over OkHttp and runs a resource config check, using clients whose cookie jar
 * attaches the session token, user id and device id. uploadFile resolves the path, wraps the file
 * in a progress-reporting FileRequestBody, and builds the request with checksum and type headers.
 * It then enqueues the request with an UploadResponseHandler. On a successful upload that handler
 * calls notifyUploadEvent, which fans out to each listener in the static uploadListeners list.
 * Errors that occur before the call is enqueued are reported through the progress callback with
 * negative codes, and uploadFile returns null.
 */
package app.chat.support;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.imsdk.internal.UploadManager;
import com.dalrario.retrofit.utils.ConvertToIOExceptionInterceptor;

import app.chat.session.ImManager;
import app.chat.session.ResourceConfigManager;
import device.util.Strings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * 文件上传与资源配置请求
 */
public class UploadHelper {

    public static final okhttp3.MediaType OCTET_STREAM = okhttp3.MediaType.parse("application/octet-stream");
    public static final okhttp3.MediaType JSON_TYPE = okhttp3.MediaType.parse("application/json; charset=utf-8");

    public static void notifyUploadEvent(String accountId, String target, String ack) {
        dispatchUploadEvent(accountId, target, ack);
    }

    public static void dispatchUploadEvent(String accountId, String target, String ack) {
        // Listeners run in list order on the calling thread, which for uploads is the OkHttp
        // callback thread. Adding or removing a listener from inside onEvent makes this for-each
        // throw ConcurrentModificationException.
        for (final UploadEventListener listener : uploadListeners) {
            listener.onEvent(accountId, target, ack);
        }
    }

    /**
     * One static list shared by every upload; the list itself has no locking.
     */
    public static final List<UploadEventListener> uploadListeners
            = new ArrayList<>();

    public interface UploadEventListener {
        void onEvent(String accountId, String target, String ack);
    }


    /**
     * Builds a new client on every call, with a 30-second connect timeout and 60-second read and
     * write timeouts. Auth travels as cookies through QueryParamInterceptor rather than as
     * headers.
     */
    public static okhttp3.OkHttpClient createHttpClient(final String sessionToken, final String userId, final String deviceId) {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.cookieJar(new QueryParamInterceptor(sessionToken, userId, deviceId));
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.addInterceptor(new ConvertToIOExceptionInterceptor());
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        return builder.build();
    }


    // header 需要的元素
    // 1 MD5
    // 2 mimetype
    public static Request buildUploadRequest(okhttp3.RequestBody requestBody,
                                             String localPath,
                                             String target,
                                             int confirmingPolicy)
            throws IOException, NoSuchAlgorithmException {
        String url = "rest/v2/app/upload";
        final okhttp3.HttpUrl httpUrl = RequestHelper.buildImUrl(url).build();

        final String ext = com.kwai.chat.components.utils.FileUtils.getFileExt(localPath);
        // A null extension becomes "". Lowercasing makes "JPG" and "jpg" produce the same MIME
        // lookup and file-type header.
        final String fileType = Strings.nullToEmpty(ext).toLowerCase();

        Request.Builder builder = new Request.Builder();
        builder.url(httpUrl.url())
                .post(requestBody)
                .addHeader("Content-MD5", Base64.encodeToString(MD5Utils.getFileMD5Digest(localPath), Base64.NO_WRAP))
                .addHeader("Content-Type",
                        Optional.fromNullable(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType))
                                .or("*/*"))
                .addHeader("download-verify-type", String.valueOf(confirmingPolicy))
                .addHeader("target", target)
                .addHeader("file-type", "." + fileType)
                .addHeader("app-id", ImManager.getDefaultInstance().getUniqueId())
                .addHeader("kpn", ImManager.getDefaultInstance().getLanguage());

        return builder.build();
    }

    /**
     * Builds three cookies scoped to host: one named after the client type followed by "_st" that
     * holds the session token, one named "userId" and one named "did".
     */
    public static List<okhttp3.Cookie> buildFormParams(String host, String st, String userId, String did) {
        List<okhttp3.Cookie> cookies = new ArrayList<>();
        okhttp3.Cookie.Builder tokenBuilder = new okhttp3.Cookie.Builder();
        tokenBuilder.domain(host);
        String type = ImManager.getDefaultInstance().getClientType();
        tokenBuilder.name(String.format("%s_st", type));
        tokenBuilder.value(st);
        cookies.add(tokenBuilder.build());

        okhttp3.Cookie.Builder userBuilder = new okhttp3.Cookie.Builder();
        userBuilder.domain(host);
        userBuilder.name("userId");
        userBuilder.value(userId);
        cookies.add(userBuilder.build());

        okhttp3.Cookie.Builder deviceBuilder = new okhttp3.Cookie.Builder();
        deviceBuilder.domain(host);
        deviceBuilder.name("did");
        deviceBuilder.value(did);
        cookies.add(deviceBuilder.build());
        return cookies;
    }


    public static io.reactivex.functions.Cancellable uploadFile(final String target, int policyId, String filePath,
                                       final UploadManager.ProgressUploadCallback listener) {
        String userToken = ImManager.getDefaultInstance().getServiceToken2();
        File file = resolveLocalFile(filePath, listener);
        // A null file means resolveLocalFile has already notified the listener, either with
        // failure -100 or with success for a non-local path, so nothing is uploaded.
        if (file == null) {
            return null;
        }

        okhttp3.RequestBody body = createRequestBody(OCTET_STREAM, file, listener);

        String userId = ImManager.getDefaultInstance().getUserId2();
        String did = ImManager.getDefaultInstance().getDid();
        try {
            Request request = buildUploadRequest(body,
                    file.getAbsolutePath(),
                    target,
                    RequestHelper.mapResultCode(policyId)
            );
            okhttp3.OkHttpClient httpClient = createHttpClient(userToken, userId, did);
            okhttp3.Call call = httpClient.newCall(request);

            // UploadResponseHandler receives userId and the original filePath as its accountId and
            // target. Upload events therefore report those values, not the target argument.
            call.enqueue(new UploadResponseHandler(listener, userId, filePath));
            // The enqueued call is wrapped and handed back as the Cancellable.
            return new ImageTaskHandle(call);
        } catch (FileNotFoundException e) {
            MyLog.e(e);
            listener.onFailure(-114);
        } catch (IOException e) {
            MyLog.e(e);
            listener.onFailure(-106);
        } catch (NoSuchAlgorithmException e) {
            MyLog.e(e);
            listener.onFailure(-106);
        }
        return null;
    }

    public static File resolveLocalFile(String path, UploadManager.ProgressUploadCallback listener) {
        File file;
        // A null or empty path fails with -100.
        if (TextUtils.isEmpty(path)) {
            listener.onFailure(-100);
            return null;
        }
        if (ResourceConfigManager.isLocalPath(path)) {
            String uploadPath = Uri.parse(path).getPath();
            if (uploadPath == null) {
                listener.onFailure(-100);
                return null;
            }
            uploadPath = new File(uploadPath).getAbsolutePath();
            file = new File(uploadPath);
        } else {
            // Any other path is reported as an immediate success, with the path itself as the
            // result. The null return tells uploadFile to stop.
            listener.onSuccess(path);
            return null;
        }
        return file;
    }

    public static okhttp3.RequestBody createRequestBody(okhttp3.MediaType mediaType, File file, UploadManager.ProgressUploadCallback listener) {
        return new FileRequestBody(mediaType, file, listener);
    }

    public interface ConfigResultListener {
        void onResult(String result);
    }

    public static void checkResourceConfig(int version,
                                           String appId,
                                           String st,
                                           String userId,
                                           String did,
                                           ConfigResultListener listener) {
        // Sends a GET to config/resource/check with version and appId as query parameters.
        // String.valueOf turns a null appId into "null". The listener is called only for a
        // successful response that has a body.
        okhttp3.HttpUrl.Builder builder = RequestHelper.buildImUrl("config/resource/check");
        builder.addQueryParameter("version", String.valueOf(version));
        builder.addQueryParameter("appId", String.valueOf(appId));
        okhttp3.HttpUrl httpUrl = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl.url());
        Request request = requestBuilder.build();
        okhttp3.OkHttpClient client = createHttpClient(st, userId, did);
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new StringResponseHandler(listener));
    }
}
