/*
 * Shows a placeholder over the camera preview until the camera renders. On bind it registers
 * PreviewFragmentCallbacks and decodes the saved placeholder file on the async scheduler, then
 * sets it on the main scheduler. Those callbacks rewrite the same file each time the page's
 * fragment starts.
 */
package app.client.core.record.presenter;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.widget.RecordCameraView;

import app.network2.SchedulerPools;
import app.bridge.StorageDirs;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.io.File;

/**
 * 引擎还没有开启,预览占位图
 */
public final class PreviewPlaceholderPanel extends RecordPanelBase {

    public ImageView placeholderView;   //占位图

    public RecordCameraView cameraView;

    /**
     * A fixed name in the record directory, shared by the writer in PreviewFragmentCallbacks and
     * the reader here.
     */
    public static File getPlaceholderFile() {
        return new File(StorageDirs.getRecordDir(), "preview_placeholder.jpg");
    }

    @Override
    public void bindViews() {
        super.bindViews();

        placeholderView = findViewById(R.id.preview_placeholder);
        cameraView = findViewById(R.id.preview);
    }


    /**
     * Posting moves the clear onto the view's UI thread, whatever thread runs the render callback.
     */
    public void clearPreview() {
        //下一帧渲染后,此占位图设置为null
        cameraView.setOnNextFrameRenderedCallback(() ->
                placeholderView.post(() ->
                        placeholderView.setImageBitmap(null)));
    }

    /**
     * 加载占位图
     */
    @SuppressLint("CheckResult")
    public void loadPlaceholder() {
        // If the file is missing, decodeFile returns null. RxJava's map turns that null into an
        // error, the empty consumer drops it, and the view keeps its current image.
        Observable.just(getPlaceholderFile())
                .map(file -> BitmapFactory.decodeFile(file.getAbsolutePath()))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(bitmap -> placeholderView.setImageBitmap(bitmap), Functions.emptyConsumer());
    }

    @Override
    public void onBind(Draft2 model, RecordContext context) {
        super.onBind(model, context);

        addFragmentCallback(new PreviewFragmentCallbacks(this));  //占位图

        loadPlaceholder();   //加载占位图
    }


}
