/*
 * Lets a page pick media from the album and upload it, reporting results to the page's callback.
 * handle opens the picker, and on a result sends jpg, jpeg and png files through ImageCompressor,
 * whose UploadResultCallback then calls uploadFile with the compressed path. Other files go
 * straight to uploadFile. uploadFile checks the file size, shows a progress dialog, and subscribes
 * to UploadHelper with consumers that receive the dialog and the request.
 */
package app.webview.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;

import app.bridge.StorageDirs;
import app.common.ResourceUtils;
import app.proxy.ProxyRegistry;
import app.core.main.webview.handler.model.BridgeResponse;
import app.core.main.webview.handler.model.feature.ConfirmRequest;
import app.share4.ActionHandlerBase;
import app.publish.web.UploadHelper;
import app.sheet.LoadingDialog;
import app.util.CollectionUtils;
import app.util.ImageCompressor;
import app.util.file.FileNames;

import java.io.File;
import java.util.List;

public class SelectAndUploadMediaHandler extends ActionHandlerBase<ConfirmRequest> {
    public final WebViewJsBridge bridge;

    public SelectAndUploadMediaHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @SuppressLint("CheckResult")
    public void uploadFile(ConfirmRequest request, String filePath) {
        File file = new File(filePath);
        // mMaxFileSize is in bytes, since it is compared with file.length(). The tip divides it by
        // 1024 twice to show megabytes: 10485760 reads as 10, and 15728639 truncates to 14. An
        // oversized file gets code 412 before any dialog or upload starts.
        if (request.mMaxFileSize < file.length()) {
            String tip = ResourceUtils.getFormattedString(R.string.video_size_xx_limit, String.valueOf(request.mMaxFileSize / 1024 / 1024));
            BridgeResponse response = new BridgeResponse(412, tip);
            callJs(request.mCallback, response);
            return;
        }
        // The dialog is created only after the size check passes. Both the progress listener and
        // the result consumers receive it.
        LoadingDialog runner = createRunner();
        UploadHelper.INSTANCE.uploadFile(request.mToken, filePath, new UploadProgressListener(this, runner))
                .subscribe(new ConfirmSuccessConsumer(this, runner, request), new ConfirmErrorConsumer(this, runner, request));
    }

    /**
     * Shows a loading dialog that the user cannot cancel, with progress from 0 to 100 and the
     * fragment tag runner. It returns the dialog so the upload listeners can update it.
     */
    public LoadingDialog createRunner() {
        LoadingDialog runner = new LoadingDialog();
        runner.setProgressAndMax(0, 100);
        runner.setUserCancelable(false);
        runner.show(bridge.activity.getSupportFragmentManager(), "runner");
        return runner;
    }

    @Override
    public void handle(ConfirmRequest request) {
        if (request.mSourceTypes.contains("album")) {
            TalroLiaIntentParams talroLiaIntentParams = new TalroLiaIntentParams();
            talroLiaIntentParams.cropType = 5;
            Intent intent = ProxyRegistry.get(TalroLiaModuleBridge.class).buildTalroLiaIntent(talroLiaIntentParams);

            // Request code 6 is used both to start the picker and to check its result, so the two
            // values must stay equal.
            bridge.activity.startActivityForCallback(intent, 6, (requestCode, resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK && requestCode == 6) {
                    List<PickedMedia> pickedMedias = data.getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT");
                    // An empty pick list returns without any callback to the page.
                    if (CollectionUtils.isEmpty(pickedMedias)) {
                        return;
                    }
                    // Only the first picked item is used, through its cropped path.
                    String videoFilePath = pickedMedias.get(0).mCroppedPath;
                    String extension = FileNames.getExtension(videoFilePath);

                    // Images are compressed first; other media is uploaded as picked
                    if ("jpg".equals(extension) || "jpeg".equals(extension) || "png".equals(extension)) {
                        // The request's byte limit is passed to the compressor. The compressed
                        // path then reaches uploadFile through UploadResultCallback, where the
                        // size check runs again.
                        ImageCompressor.getInstance().compress(bridge.activity, StorageDirs.getFilesDir(), videoFilePath,
                                Integer.MAX_VALUE, Integer.MAX_VALUE, request.mMaxFileSize, new UploadResultCallback(this, request));
                        return;
                    }
                    uploadFile(request, videoFilePath);
                } else {
                    // Any result other than RESULT_OK with code 6 is reported as code 0 with the
                    // user-canceled string.
                    callJs(request.mCallback, new BridgeResponse(0, R.string.user_canceled));
                }
            });
            return;
        }
        if (request.mSourceTypes.contains("camera")) {
        }
    }
}
