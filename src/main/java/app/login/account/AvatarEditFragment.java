/*
 * Lets the user replace their avatar. A tap on the avatar view opens a bottom menu with album and
 * camera items, and each item asks AvatarPicker for the matching permission. The picker hands back
 * a file, which is uploaded off the main thread, and the returned head URLs are written into Me.
 * On success a FileHolder event is posted, and this presenter receives it itself on the main
 * thread to show the local file. The EventBus registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package app.login.account;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.entity.UserInfo;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.activity.BaseActivity;
import app.common.AvatarPicker;
import app.common.ErrorHandler;
import app.data.model.FileHolder;
import app.network2.response.ApiResponse;
import app.net.api.ApiClient;
import app.net.api.JsonUtils;
import app.net.handler.ThrowableLogger;
import app.feed.report.LogUtils;
import app.network2.SchedulerPools;
import app.multipart.MultipartUtils;
import app.presenter.BasePresenter;
import profile.notice.ViewStyler;
import app.ui.dialog.BottomMenuDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;
import app.util.ObjectCache;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AvatarEditFragment extends BasePresenter {
    /**
     * Counts taps on the avatar view; it is raised before each menu is shown and read through
     * getClickCount.
     */
    public int clickCount;
    /**
     * Becomes true only after an upload succeeds and is never reset here.
     */
    public boolean avatarUploaded;


    public KwaiImageView avatarView;
    public ImageView editIcon;
    public BaseActivity host;
    public AvatarPicker avatarUploader;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        bindViews(getView());
        host = (BaseActivity) getActivity();

        // Each file the picker returns starts its own upload pipeline.
        avatarUploader = new AvatarPicker(host, file -> {
            // The callable turns every outcome into a Boolean: true once the profile is updated,
            // false after any throwable is logged and passed to ErrorHandler. Upload failures
            // therefore arrive as a value, not on the subscriber's error path.
            Observable.fromCallable(() -> {
                try {
                    // blockingFirst waits inside the callable, which runs on ASYNC_SCHEDULER
                    // rather than on the main thread.
                    ApiResponse response = ApiClient.getApiService().upload(MultipartUtils.createFilePartWithDefaultType("file", file)).blockingFirst();
                    UserInfo userInfo = (UserInfo) response.body();
                    // The body is cast to UserInfo, and the URL list is stored as a GSON JSON
                    // string next to the single head URL; commitEdits applies both.
                    Me.getInstance().prepareEdit().setHeadUrl(userInfo.mHeadUrl).setAvatars(JsonUtils.GSON.toJson(userInfo.mHeadUrls)).commitEdits();

                    ObjectCache.put(0, 1);
                    return true;
                } catch (Throwable e) {
                    LogUtils.logError("updateprofile", e);
                    ErrorHandler.handleError(e);
                }
                return false;
            }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .compose(new RxLoadingTransformer<>())
                    .subscribe(ok -> {
                        // A false result was already reported inside the callable, so no event,
                        // toast or flag follows.
                        if (!ok) {
                            return;
                        }
                        // The event comes back to onEvent in this presenter, which shows the local
                        // file rather than the remote URL.
                        EventBus.getDefault().post(FileHolder.of(file));
                        ToastUtil.normal(R.string.upload_sucess);
                        avatarUploaded = true;
                    }, new ThrowableLogger());
        });

        ViewStyler.setWhiteImage(editIcon, R.drawable.ic_universal_edit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public int getClickCount() {
        return clickCount;
    }

    public boolean isAvatarUploaded() {
        return avatarUploaded;
    }

    public void onAvatarClicked() {
        // Counted before the dialog, so a tap still counts if the menu is then dismissed.
        clickCount++;
        showPickerDialog();
    }

    public final void showPickerDialog() {
        BottomMenuDialog.MenuBuilder builder = new BottomMenuDialog.MenuBuilder();
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.photo_alubm));
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.camera));

        // The listener receives the string resource id of the chosen item; any other id does
        // nothing.
        builder.setItemListener(which -> {
            if (R.string.photo_alubm == which) {
                avatarUploader.requestStoragePermission();
            } else if (R.string.camera == which) {
                avatarUploader.requestCameraPermission();
            }
        });

        BottomMenuDialog menuDialog = builder.build();
        DialogUtils.showDialog(host, menuDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileHolder holder) {
        // Holders with no file are ignored.
        if (holder.file == null) {
            return;
        }
        avatarView.setImageUri(com.facebook.common.util.UriUtil.getUriForFile(holder.file));
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        avatarView.setForegroundDrawable(DrawableFactory.createOvalFromRes(R.color.color_000000_alpha_38));
        // Loads the current user's avatar from Me beneath the oval overlay set just before, with
        // 200 passed through.
        avatarView.setQUserAvatar(Me.getInstance(), 200);
    }

    public final void bindViews(View root) {
        avatarView = root.findViewById(R.id.login_avatar);


        editIcon = root.findViewById(R.id.login_edit_pen_iv);


        // The click listener is set on a second lookup of the same login_avatar id used for
        // avatarView.
        root.findViewById(R.id.login_avatar).setOnClickListener(view -> onAvatarClicked());
    }
}
