/*
 * Uploads a picked avatar file and applies the result to the Me profile. The work runs on the
 * async scheduler behind a loading indicator showing an uploading message. It blocks on the upload
 * call, stores the returned head URL and avatar list, and yields true. Any failure is logged,
 * passed to the error handler and yields false. Only a true result posts the file on the event bus
 * and shows a success toast.
 */
package app.photo.cache;

import android.annotation.SuppressLint;

import com.dalrario.kwik.entity.UserInfo;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.net.api.ApiClient;
import app.net.api.JsonUtils;
import app.common.AvatarPicker;
import app.common.ErrorHandler;
import app.core.bridge.context.AppContext;
import app.data.model.FileHolder;
import app.profile.save.ProfileSaver;
import app.feed.report.LogUtils;
import app.multipart.MultipartUtils;
import app.network2.response.ApiResponse;
import app.network2.SchedulerPools;
import app.util.ObjectCache;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ProfileAvatarUploader implements AvatarPicker.FileCallback {

    @Override
    @SuppressLint("CheckResult")
    public void onFileSelected(final File file) {
        RxLoadingTransformer.LoadingConfig loadingConfig =
                new RxLoadingTransformer.LoadingConfig(AppContext.getCurrentActivity());
        loadingConfig.setMessageRes(R.string.uploading);
        Observable.fromCallable(() -> {
            try {
                ProfileSaver.logSaveEvent(1);
                // blockingFirst waits for the first response on this worker thread. A null data
                // object fails at the field read below and lands in the catch.
                UserInfo userInfo = (UserInfo) ((ApiResponse) ApiClient.getApiService().upload(MultipartUtils.createFilePartWithDefaultType("file", file)).blockingFirst()).getData();
                Me.getInstance().setUploading(false);
                // The avatar URL list is stored as a JSON string produced by the shared Gson
                // instance.
                Me.getInstance().prepareEdit().setHeadUrl(userInfo.mHeadUrl).setAvatars(JsonUtils.GSON.toJson(userInfo.mHeadUrls)).commitEdits();
                ProfileSaver.logSaveEvent(7);
                ObjectCache.put(0, 1);
                return true;
            } catch (Throwable throwable) {
                ProfileSaver.logSaveEvent(8);
                LogUtils.logError("updateprofile", throwable);
                ErrorHandler.handleError(throwable);
            }
            return false;
        }).compose(new RxLoadingTransformer<>(loadingConfig)).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).subscribe((success) -> {
            if (!success) {
                return;
            }
            EventBus.getDefault().post(FileHolder.of(file));
            ToastUtil.normal(com.dalrario.kwik.R.string.upload_sucess);
        });
    }
}
