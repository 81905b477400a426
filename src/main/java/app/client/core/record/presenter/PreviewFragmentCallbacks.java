/*
 * Maintains a blurred placeholder of the camera preview. When the record page's fragment starts,
 * it captures the last camera frame at a third of the placeholder's measured size. It then blurs
 * the frame and saves it to the placeholder file on the async scheduler and shows it on the main
 * scheduler. When the fragment resumes, it makes the next rendered frame call clearPreview.
 */
package app.client.core.record.presenter;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.media.util.QEffect;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;

import app.network2.SchedulerPools;
import app.activity.pagestats.ErrorReporter;
import app.util.BitmapUtils;

import io.reactivex.Observable;

public class PreviewFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public final PreviewPlaceholderPanel panel;

    public PreviewFragmentCallbacks(PreviewPlaceholderPanel panel) {
        this.panel = panel;
    }

    /**
     * 模糊处理,并且保存预览图片
     *
     * @param bitmap 位图
     * @return 位图
     */
    public static Bitmap applyBlurAndSave(Bitmap bitmap) {
        // Blurs the whole bitmap in place and saves it at quality 80 to the file that
        // loadPlaceholder reads on the next bind. It returns the same bitmap for display.
        QEffect.applyBlur(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 0, 60);
        BitmapUtils.save(bitmap, PreviewPlaceholderPanel.getPlaceholderFile().getAbsolutePath(), 80);
        return bitmap;
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);

        // Captures at a third of each side, for example a 1080 by 1920 view gives 360 by 640, so
        // the blur and save handle a ninth of the pixels.
        int width = panel.placeholderView.getMeasuredWidth() / 3;
        int height = panel.placeholderView.getMeasuredHeight() / 3;

        panel.recordDelegate.captureImage(bitmap -> Observable.fromCallable(() -> applyBlurAndSave(bitmap))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(bitmap1 -> panel.placeholderView.setImageBitmap(bitmap1), ErrorReporter::reportError), width, height, DisplayLayout.FIX_WIDTH_HEIGHT,
                CaptureImageMode.kCaptureLastFrame);
    }


    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);

        // clearPreview itself registers another next-frame callback, so the placeholder is cleared
        // after the frame that follows the first rendered one.
        panel.cameraView.setOnNextFrameRenderedCallback(() -> panel.clearPreview());   //引擎开启的时候,清空占位图
    }
}
