/*
 * Handles the confirm action of the image crop page. Binding gives the action bar its crop title
 * and its close and confirm icons, and a confirm tap calls onConfirm. onConfirm first copies the
 * grid's crop info into the picked media. For a selected item, it then computes a cropped path
 * through CropExportTask on the async scheduler and finishes on the main scheduler. Other items
 * finish at once. finishWithMedia returns the media to the caller as RESULT_OK.
 */
package app.crop.ui;

import android.content.Intent;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.widget.CropGridLayout;

import io.reactivex.Observable;

import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.common.CropInfoFactory;
import app.presenter.BasePresenter;
import app.network2.SchedulerPools;
import pick.model.MediaItem;
import app.crop.model.ActivityRef;

import java.util.concurrent.Callable;

public class ImageCropActionPresenter extends BasePresenter<MediaItem, ActivityRef> {

    public CropGridLayout gridLayout;
    public DesignActionBar actionBar;

    @Override
    public void initViews() {
        super.initViews();
        gridLayout = (CropGridLayout) findView(R.id.crop_grid_layout);
        actionBar = (DesignActionBar) findView(R.id.design_actionbar);
    }

    @Override
    public void bindData(MediaItem data, ActivityRef arg) {
        super.bindData(data, arg);

        actionBar.setMode(1)
                .setTitleRes(R.string.crop)
                .setLeftDrawable(R.drawable.ic_titlebar_close)
                .setRightDrawable(R.drawable.ic_titlebar_confirm)
                .setRightClickListener(v -> onConfirm());
    }

    public void onConfirm() {
        BaseActivity activity = getCallerContext().activity;

        // With no live activity, the tap does nothing: no crop info is stored and no result is
        // set.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        MediaItem data = getModel();

        // Update crop info.
        PickedMedia media = data.media;
        media.mCropInfo = gridLayout.getCropInfo();

        // Only selected items get a cropped file path; unselected ones return with just the
        // updated crop info.
        if (data.selected) {
            // If the task fails, the error goes to ErrorReporter and the activity stays open with
            // no result set.
            Observable.fromCallable((Callable<PickedMedia>) new CropExportTask(media, data))
                    .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .compose(new RxLoadingTransformer<>())
                    .subscribe(result -> {
                        finishWithMedia(activity, result);
                    }, ErrorReporter::reportError);
        } else {
            finishWithMedia(activity, media);
        }
    }

    /**
     * Changes and returns the same media instance. Through CropExportTask it runs on the async
     * scheduler, so it must not touch views.
     */
    public static PickedMedia cropMedia(PickedMedia media, MediaItem data) {
        String path = CropInfoFactory.createCroppedPath(media, data.rotation, data.scale);
        media.mCroppedPath = path;

        return media;
    }

    public void finishWithMedia(BaseActivity act, PickedMedia media) {
        Intent data = new Intent();
        // The PickedMedia object itself is the extra, so it must be a type that Intent.putExtra
        // accepts.
        data.putExtra(Intent.EXTRA_RETURN_RESULT, media);

        act.setResult(BaseActivity.RESULT_OK, data);
        act.finish();
    }
}
