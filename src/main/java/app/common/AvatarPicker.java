/*
 * Lets the user pick an avatar image from the media picker module or take one with the camera,
 * then passes the resulting file to the callback. Each path first asks for one permission: a
 * storage grant opens the picker and a camera grant opens the capture screen. The picker returns
 * an already cropped file. The camera path saves a timestamped JPEG, builds a crop intent off the
 * main thread and launches it on the main thread. Crops smaller than 480 on either side are
 * rejected with a dialog and never reach the callback.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.util.KwaiFileProvider;

import app.proxy.ProxyRegistry;
import app.bridge.StorageDirs;
import app.network2.SchedulerPools;
import app.ui.dialog.DesignAlertDialog;
import app.util.BitmapUtils;
import app.util.CollectionUtils;
import app.util.DialogUtils;

import app.activity.BaseActivity;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class AvatarPicker {
    public final BaseActivity activity;
    /**
     * Receives the chosen file, but only after a successful result that holds a cropped path; a
     * crop must also pass the size check.
     */
    public final FileCallback callback;

    public interface FileCallback {
        void onFileSelected(File file);
    }

    public AvatarPicker(BaseActivity activity, FileCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestStoragePermission() {
        PermissionHelper.requestSinglePermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        launchTalroLia();
                    }
                });
    }

    public void requestCameraPermission() {
        PermissionHelper.requestSinglePermission(activity,
                Manifest.permission.CAMERA,
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        launchCamera();
                    }
                });
    }

    /**
     * The crop settings are passed to the bridge as they are. Only the first returned item's
     * cropped path is used, and a cancelled result or an empty list ends without any callback.
     */
    public final void launchTalroLia() {
        TalroLiaIntentParams params = new TalroLiaIntentParams();
        params.cropType = 4;
        params.width = 480.0F;
        params.height = 480.0F;
        params.offsetY = 750.0F;
        params.scale = 750.0F;
        params.offsetX = 1.0F;
        Intent intent = ProxyRegistry.get(TalroLiaModuleBridge.class).buildTalroLiaIntent(params);
        activity.startActivityForCallback(intent, 0, (requestCode, resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) return;
            List<PickedMedia> result = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            if (CollectionUtils.isEmpty(result)) return;
            PickedMedia media = result.get(0);
            callback.onFileSelected(new File(media.mCroppedPath));
        });
    }

    public final void startCropFromPath(String filePath) {
        // The crop intent is built on the async scheduler and delivered on the main scheduler, so
        // handleCropResult can start the activity. Any failure in building it is only printed.
        Observable
                .fromCallable(() -> buildCropIntent(filePath))
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .subscribe(this::handleCropResult, Throwable::printStackTrace);
    }

    public final void launchCamera() {
        // A millisecond timestamp gives each capture a new file in the app files directory, and
        // the file provider URI lets the camera app write to it.
        File imageFile = new File(StorageDirs.getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpeg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, KwaiFileProvider.getFileUri(activity, imageFile));
        activity.startActivityForCallback(intent, 0, (requestCode, resultCode, data) -> {
            // The existence check covers a camera app that reports success without writing the
            // file; nothing happens in that case.
            if (resultCode == Activity.RESULT_OK && imageFile.exists()) {
                startCropFromPath(imageFile.getAbsolutePath());
            }
        });
    }

    public Intent buildCropIntent(String path) {
        // Wraps the path in a media item and attaches crop info derived from it before the crop
        // parameters are filled in.
        PickedMedia media = new PickedMedia(path, false, 0L, 1f);
        media.mCropInfo = CropInfoFactory.createCropInfo(media);

        MediaCropParams params = new MediaCropParams(media);
        params.cropX = 480.0F;
        params.cropY = 480.0F;
        params.rotation = 750.0F;
        params.zoom = 750.0F;
        params.flipped = true;
        return ProxyRegistry.get(TalroLiaModuleBridge.class).buildMediaCropIntent(params);
    }

    public void handleCropResult(Intent intent) {
        activity.startActivityForCallback(intent, 0, (requestCode, resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) return;
            PickedMedia result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
            String croppedPath = result.mCroppedPath;
            int[] size = BitmapUtils.getImageSize(croppedPath);
            // For example, a crop measuring 600 by 400 fails because one side is under 480, so the
            // dialog is shown and the callback is not called.
            if (size[0] < 480 || size[1] < 480) {
                DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
                builder.setTitle(ResourceUtils.getFormattedString(R.string.profile_avatar_size_message));
                builder.setPositiveButton(R.string.profile_avatar_ok, null);
                DialogUtils.showDialog(activity, builder.build());
                return;
            }
            callback.onFileSelected(new File(croppedPath));
        });
    }
}
