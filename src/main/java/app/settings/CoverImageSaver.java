/*
 * Downloads a cover image described by JSON kept in preferences, writes it into the app files
 * directory, and then asks the current activity to show it in a dialog. The InitModule hook moves
 * the work onto the IO executor because saveCoverImage blocks while the image loads. The result
 * reaches the UI through a CoverImageDisplayCallback posted with HandlerUtils.runOnUiThread.
 */
package app.settings;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.google.gson.Gson;
import app.bridge.AppPreferences;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.image.datasource.DrawableFuture;
import app.image.datasource.ImageLoader;
import app.init.InitModule;
import app.account.phone.CoverImageDialog;
import app.util.BitmapUtils;
import app.util.HandlerUtils;
import app.util.ThreadPools;

import java.io.File;

public class CoverImageSaver extends InitModule {
    /**
     * Submitting to the IO executor keeps the blocking future.get() in saveCoverImage off the
     * thread that calls this hook.
     */
    @Override // app.init.InitModule
    public void onHomeActivityDisplayedOrAfterCreate5s() {
        super.onHomeActivityDisplayedOrAfterCreate5s();
        ThreadPools.IO_EXECUTOR.submit(() -> {
            saveCoverImage();
        });
    }

    /**
     * With no stored JSON nothing happens. Parsing runs before the try block, so a malformed
     * string is not caught by the handler below.
     */
    public void saveCoverImage() {
        String coverImageTipsString = AppPreferences.getBindPhoneTips();
        if (!TextUtils.isEmpty(coverImageTipsString)) {
            Gson serializer = new Gson();
            CoverImageDialog.CoverImageInfo coverImageInfo = serializer.fromJson(coverImageTipsString, CoverImageDialog.CoverImageInfo.class);
            try {
                // The name comes from the current time in milliseconds, so each run normally
                // writes a new file rather than reusing an earlier one.
                File localFile = new File(StorageDirs.getFilesDir(), System.currentTimeMillis() + ".jpg");
                if (!TextUtils.isEmpty(coverImageInfo.getImageUrl())) {
                    DrawableFuture future = DrawableFuture.create();
                    ImageLoader.loadIntoCallback(ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverImageInfo.getImageUrl())).build(), future);
                    // Blocks this IO thread until the loader delivers a drawable or null.
                    Drawable drawable = future.get();
                    if (drawable != null) {
                        // The cast assumes a bitmap-backed drawable; any other drawable type
                        // throws here and ends in the catch below.
                        BitmapUtils.saveBitmap(((BitmapDrawable) drawable).getBitmap(), localFile.getAbsolutePath(), 100);
                    }
                }
                // The dialog is still posted when the URL is empty or the load gave null, so the
                // callback can receive a path where nothing was written. A missing or finishing
                // activity skips the dialog entirely.
                BaseActivity activity = AppContext.getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    HandlerUtils.runOnUiThread(new CoverImageDisplayCallback(this, activity, coverImageInfo, localFile));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
