/*
 * Wires the edit screen's background button. Tapping it makes sure the session model has a
 * background config and a first-frame image on disk, then opens the background editor as a bottom
 * sheet. prepareBackground creates the config on first use. When the stored first-frame path is
 * unset or its file is gone, it grabs the player's first frame off the main thread and writes it
 * as a JPEG. Only after that does showBackgroundDialog run, on the main thread. The sheet shares
 * the model's background config and the player controller; while shown it shrinks the preview, and
 * on hide it resets the timeline and resumes playback.
 */
package app.edit.movecrop;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.util.ToastUtil;

import app.core.bridge.context.AppContext;
import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.common.ResourceUtils;
import app.edit.background.BackgroundEditFragment;
import app.edit.background.model.BackgroundConfig;
import app.edit.background.resource.BackgroundResources;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.DurationTextStyler;
import app.network2.SchedulerPools;
import app.sheet.BottomSheetFragment;
import app.util.BitmapUtils;
import app.util.ScreenUtils;
import app.util.TouchFeedback;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

public class BackgroundPresenter extends BasePresenter {
    public TextView backgroundView;

    @Override
    public void bindViews() {
        super.bindViews();
        backgroundView = (TextView) findViewById(R.id.background_view);
    }

    @Override
    public void onBind(EditSessionState model, PeldaLiaContext caller) {
        super.onBind(model, caller);
        DurationTextStyler.applyDurationStyle(backgroundView, R.drawable.ic_produce_video_background_shadow);
        backgroundView.setOnClickListener(v -> prepareBackground());
        TouchFeedback.setPressScale(backgroundView);
        actionDispatcher.register(new BackBarColorListener(this));
    }


    @SuppressLint("CheckResult")
    public void prepareBackground() {
        // The config is created lazily on the first tap and kept on the model, so later taps
        // reopen the same settings; the transparent-path reset runs only together with that
        // creation.
        if (getModel().mBackgroundProject == null) {
            getModel().mBackgroundProject = new BackgroundConfig();
            BackgroundResources.resetTransparentPath();
        }
        BackgroundConfig config = getModel().mBackgroundProject;
        // A new frame is needed both when no path was ever set and when the earlier file no longer
        // exists. Because the path is stored before the async write, a file that never got written
        // is caught by the exists() check on the next tap and captured again.
        if (config.mFirstFramePath == null || !new File(config.mFirstFramePath).exists()) {
            // 生成首帧
            config.mFirstFramePath = new File(StorageDirs.getFilesDir(),
                    System.currentTimeMillis() + "_first_frame.jpeg").getAbsolutePath();
            // Frame capture and the quality-85 JPEG write run on ASYNC_SCHEDULER, and the dialog
            // opens on MAIN_SCHEDULER. If getFirstFrame throws, an error toast shows and no dialog
            // opens.
            Observable.fromCallable(() -> playerController.getPlayer().getFirstFrame())
                    .doOnNext(result -> {
                        try {
                            BitmapUtils.saveBitmap(result, config.mFirstFramePath, 85);
                        } catch (IOException e) {
                            ErrorReporter.reportError(e);
                        }
                    })
                    .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(o -> showBackgroundDialog(),
                            e -> ToastUtil.error(R.string.error));
        } else {
            showBackgroundDialog();
        }
    }

    public void showBackgroundDialog() {
        BackgroundEditFragment.Builder builder =
                new BackgroundEditFragment.Builder(getModel().mBackgroundProject);
        builder.withPlayPauseHidden(hasSingleImage());
        builder.withSession(playerController);
        builder.withBackgroundListener(new ProjectCallback(this));

        BottomSheetFragment dialog = builder.build();
        dialog.setCancelOnOutsideTouch(false);
        // Undoes the preview shrink from the show listener: the timeline is reset over 300 and
        // playback resumes through the caller's page state.
        dialog.addHideListener(fragment -> {
            resetTimeline(300);
            getCaller().pageState.play();
        });

        dialog.addShowListener(fragment -> {
            // The preview gets the usable screen height minus the bottom panel and is shifted up
            // by half the panel, e.g. usable 2000 px and panel 400 px give 1600 and -200.
            int bottomBar = ResourceUtils.getDimenPx(
                    R.dimen.video_edit_background_bottom_layout_height);
            dispatchTrimEvent(
                    ScreenUtils.getUsableHeight(AppContext.getCurrentActivity()) - bottomBar,
                    -bottomBar / 2, 300);
        });

        dialog.showIn(activity);
        EditReporter.reportClickChangeBackground();
    }
}
