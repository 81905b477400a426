/*
 * Uploads a local file. startUpload resolves the file and asks the IM server for an upload token,
 * sending the file metadata and MD5 in request headers. It then either reports an existing
 * resource, fails, or builds an UploadPlan from the returned endpoints and starts a FileUploadTask
 * whose events go to UploadEventListener. For resumes, ResumeInfoFetcher calls fetchResumeInfo and
 * convertEndpoints. Gson maps the JSON replies onto the nested result classes.
 */
package app.chat.support;

import android.util.Base64;

import com.ks.ksuploader.KSUploader;
import com.ks.ksuploader.KSUploaderLogLevel;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.UploadManager;

import app.chat.session.ImManager;
import okhttp3.HttpUrl;
import app.util.UrlEncoder;
import com.google.gson.annotations.SerializedName;
import io.reactivex.functions.Cancellable;
import upload.api.UploadPlan;
import upload.impl.FileUploadTask;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class UploadApi {

    static {
        // Runs once when the class loads, before any upload through this class. Uploader logs at
        // warn level and above go to MyLog, with the level name as tag.
        KSUploader.setLogLevel(KSUploaderLogLevel.KSUploaderLogLevel_Warn);
        KSUploader.setLogListener((logLevel, message, length) -> MyLog.d(logLevel.name(), message + ",size:" + length));
    }

    public static ResumeResult fetchResumeInfo(String applyToken) {
        return fetchResumeToken(applyToken);
    }

    /**
     * A null list gives an empty list. Each endpoint keeps its host, port and protocol.
     */
    public static List<UploadPlan.UploadFragment> toSdkEndpoints(List<Endpoint> endPoints) {
        List<UploadPlan.UploadFragment> result = new ArrayList<>();
        if (endPoints != null) {
            for (Endpoint ep : endPoints) {
                result.add(new UploadPlan.UploadFragment(ep.mHost, ep.mPort, ep.mProtocol));
            }
        }
        return result;
    }

    /**
     * Raw-typed, so callers can pass the list without naming the private Endpoint type. The
     * elements must be Endpoint instances.
     */
    public static List convertEndpoints(List list) {
        return toSdkEndpoints(list);
    }

    /**
     * Sends a POST with an empty form body and all metadata in headers. Any exception while
     * building the request, such as a failed MD5 read, is logged and returns null.
     */
    public static UploadTokenResult applyUploadToken(String target, int chatType, File file) {
        HttpUrl url = RequestHelper.buildImUrl("rest/v2/applyToken").build();
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).post(new FormBody.Builder().build())
                    .addHeader("target", target)
                    .addHeader("chat-type", String.valueOf(chatType))
                    .addHeader("app-id", String.valueOf(ImManager.getDefaultInstance().getAppId()))
                    .addHeader("sub-biz-id", "0")
                    .addHeader("origin-name", UrlEncoder.encode(file.getName()))
                    .addHeader("download-verify-type", String.valueOf(RequestHelper.mapResultCode(chatType)))
                    .addHeader("file-type", "." + FileUtils.getFileExt(file.getName()))
                    .addHeader("file-len", String.valueOf(file.length()))
                    .addHeader("Content-Md5", Base64.encodeToString(MD5Utils.getFileMD5Digest(file), Base64.NO_WRAP));
            request = builder.build();
        } catch (Exception e) {
            MyLog.e("RickonFileHelper", e);
            return null;
        }

        // The request runs on a client built from the service token, user id and device id, and
        // the reply is parsed into UploadTokenResult.
        return RequestHelper.executeRequest(UploadHelper.createHttpClient(ImManager.getDefaultInstance().getServiceToken2(),
                ImManager.getDefaultInstance().getUserId2(), ImManager.getDefaultInstance().getDid()), request, UploadTokenResult.class);
    }

    public static ResumeResult fetchResumeToken(String applyToken) {
        // A GET with the token as the upload_token query parameter, run on a plain client with no
        // credentials.
        HttpUrl.Builder builder = RequestHelper.buildUploadUrl("api/upload/resume");
        builder.addQueryParameter("upload_token", applyToken);
        HttpUrl url = builder.build();
        Request request = new Request.Builder().url(url).build();
        return RequestHelper.executeRequest(RequestHelper.createHttpClient().build(), request, ResumeResult.class);
    }

    /**
     * Returns null when no transfer is running: the file could not be resolved, the request
     * failed, or the resource already exists. Otherwise returns a handle whose cancel releases the
     * task.
     */
    public static Cancellable startUpload(String target, int chatType, String filePath, UploadManager.ProgressUploadCallback task) {

        File file = UploadHelper.resolveLocalFile(filePath, task);
        if (file == null) {
            return null;
        }

        final UploadTokenResult token = applyUploadToken(target, chatType, file);

        if (token == null) {
            // A failed token request is reported as error 1008.
            task.onFailure(1008);
            return null;
        }

        // Code 5 ends at once with onSuccess and the returned uri, and no file bytes are sent.
        if (token.mCode == 5) {
            task.onSuccess(token.mResourceId);
            return null;
        } else if (CollectionUtils.isEmpty(token.mEndPoints)) {
            MyLog.e("RickonFileHelper", "applyToken return NULL endPoints when code=" + token.mCode);
            task.onFailure(1008);
            return null;
        } else {
            // The plan is wrapped in ResumeInfoFetcher so the uploader can query resume state with
            // the token.
            UploadPlan plan = toSdkUploadInfo(token);
            ResumeInfoFetcher fetcher = new ResumeInfoFetcher(plan);
            FileUploadTask fileTask = new FileUploadTask(KwaiSignalManager.getInstance().getApplication(), fetcher);
            // The listener is set before uploadFile starts the transfer, so it receives all of the
            // task's events.
            fileTask.setEventListener(new UploadEventListener(task, token, fileTask));
            try {
                // An exception here is logged and reported to the callback as a failure.
                fileTask.uploadFile(file.getAbsolutePath(), computeUploadKey(file), true);
            } catch (Exception e) {
                MyLog.e("RickonFileHelper", e);
                task.onFailure(1008);
                return null;
            }
            return new UploadTaskHandle(fileTask);
        }
    }

    /**
     * Sets only url and fragments. The fragment count is filled in later from resume info.
     */
    public static UploadPlan toSdkUploadInfo(UploadTokenResult token) {
        UploadPlan plan = new UploadPlan();
        plan.url = token.mFileToken;
        plan.fragments = toSdkEndpoints(token.mEndPoints);
        return plan;
    }

    public static String computeUploadKey(File file) {
        String key;
        try {
            // byte[]：file的md5。
            byte[] digestBytes = MD5Utils.getFileMD5Digest(file);
            // The key is the Base64 MD5 of the file, then "_", then the user id.
            key = Base64.encodeToString(digestBytes, Base64.NO_WRAP) + "_" + ImManager.getDefaultInstance().getUserId2();
            return key;
        } catch (NoSuchAlgorithmException e) {
            MyLog.e("RickonFileHelper", e);
        } catch (IOException e) {
            MyLog.e("RickonFileHelper", e);
        }
        // If the digest fails, the current time takes the MD5's place, so the same file gets a
        // different key on each attempt.
        key = System.currentTimeMillis() + "_" + ImManager.getDefaultInstance().getUserId2();
        return key;
    }

    /**
     * The resume reply. ResumeInfoFetcher acts only when result is 1.
     */
    static final class ResumeResult {
        @SerializedName("endpoint")
        public List<Endpoint> mEndPoints;
        @SerializedName("fragment_index")
        public int mFragIndex;
        @SerializedName("result")
        public int mResult;

        public ResumeResult() {}
    }

    static final class UploadTokenResult {
        @SerializedName("endPoints")
        public List<Endpoint> mEndPoints = new ArrayList<Endpoint>();
        @SerializedName("code")
        public int mCode;
        @SerializedName("token")
        public String mFileToken;
        @SerializedName("uri")
        public String mResourceId;

        public UploadTokenResult() {}
    }

    /**
     * 上传服务器的地址
     */
    private static final class Endpoint {
        @SerializedName("ip")
        public String mHost;
        @SerializedName("port")
        public short mPort;
        @SerializedName("protocol")
        public String mProtocol;

        public Endpoint() {}
    }
}
