/*
 * Shows the poster preview in a PreviewTextureView and loads it through the editor SDK player. A
 * PosterDeleteTask for the current poster resizes the view and cancels any pending load. It then
 * either builds a project and player the first time (prepareEditor) or re-renders the poster file
 * into the existing project (loadAssetPath). Both loads run on the async scheduler, deliver on the
 * main scheduler and are kept in loadSubscription, so a newer request or onUnbind disposes the
 * older one. A layout listener keeps the view sized to the poster times the layout's scale, and a
 * PosterExportTask hides the view until a load finishes.
 */
package app.poster.edit;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;
import com.kwai.video.editorsdk2.PreviewTextureView;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.network2.SchedulerPools;
import app.activity.pagestats.ErrorReporter;
import app.common.EditorSdkInit;
import app.editor.media.player.PlayerController;
import app.poster.cache.PosterExporter;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterLayoutInfo;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterExportTask;
import f.j.d.W.c.PosterPreviewEvent;
import f.j.d.W.c.PosterUpdateTask;
import app.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overview: view to show the poster
 */
public class PosterPlayerPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {

    public PreviewTextureView playerView;
    public PosterLayout posterLayout;
    public Disposable loadSubscription;

    /**
     * Static accessor that PlayerFrameCallback uses to read the caller context; it returns Object,
     * so callers cast it to PosterEditContext.
     */
    public static Object getPresenterState(PosterPlayerPresenter presenter) {
        return presenter.getCallerContext();
    }

    @Override
    public void onBind() {
        super.onBind();
        playerView = findView(R.id.player_view);
        posterLayout = findView(R.id.poster_layout);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
    }

    @Override
    public void onBindData(PosterEditParams params, PosterEditContext state) {
        super.onBindData(params, state);
        // Reads the current poster at each layout change, so the size follows whichever poster is
        // loaded at that moment.
        posterLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            PosterInfo poster = getCallerContext().poster;
            if (poster != null && poster.mPosterLayoutInfo != null) {
                int width = poster.mPosterLayoutInfo.mWidth;
                int height = poster.mPosterLayoutInfo.mHeight;
                //设置播放器宽高覆盖posterLayout
                ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
                // scaleX scales both sides: a 720x1280 poster at scale 0.5 gives 358x638 after the
                // cast and the 2-pixel trim.
                float scaleX = posterLayout.getScaleX();
                //宽高各减 2 像素
                layoutParams.width = (int) (width * scaleX) - 2;
                layoutParams.height = (int) (height * scaleX) - 2;
                playerView.requestLayout();
            }
        });
        // The callback reads state.player when the activity pauses, resumes or is destroyed;
        // prepareEditor sets that field when its project arrives.
        state.config.registerActivityCallbacks(new PlayerLifecycleCallback(this, state));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterDeleteTask task) {
        PosterInfo poster = task.poster;
        if (!Objects.equals(poster, getCallerContext().poster)) {
            return;
        }

        PosterLayoutInfo layoutInfo = poster.mPosterLayoutInfo;
        int width = layoutInfo.mWidth;
        int height = layoutInfo.mHeight;

        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        // This is the unscaled poster size for now; the next layout change of posterLayout
        // replaces it with scaled values.
        layoutParams.width = width;
        layoutParams.height = height;
        playerView.requestLayout();

        // Disposing the previous load keeps a slower earlier result from landing after this one.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }

        // No project yet means no player either, so the full setup runs; after that, only the
        // first track's asset is swapped.
        if (getModel().editorProject == null) {
            prepareEditor(poster);
        } else {
            loadAssetPath(poster);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterExportTask task) {
        playerView.setVisibility(View.GONE);
    }

    public final void loadAssetPath(PosterInfo poster) {
        loadSubscription = Observable
                .fromCallable(() -> PosterExporter.renderPosterFile(poster))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(filePath -> {
                    EditorSdk2.VideoEditorProject project = getModel().editorProject;
                    if (project == null) {
                        return;
                    }
                    // Assumes at least one track asset. refreshProject makes the existing player
                    // pick up the new file path.
                    project.trackAssets[0].assetPath = filePath;
                    getCallerContext().player.refreshProject();
                    playerView.setVisibility(View.VISIBLE);
                    // Unlike prepareEditor, this path has no current-poster check; it relies on
                    // older loads being disposed.
                    EventBus.getDefault().post(new PosterUpdateTask(poster));
                }, ErrorReporter::reportError);
    }


    public final void prepareEditor(PosterInfo posterInfo) {
        loadSubscription = Observable
                .fromCallable(() -> PosterExporter.createVideoProject(posterInfo))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(project -> {
                    // Drops a project built for a poster that is no longer current.
                    if (!Objects.equals(posterInfo, getCallerContext().poster)) {
                        return;
                    }
                    getModel().editorProject = project;
                    PosterEditContext state = getCallerContext();
                    // The SDK is initialized before the PlayerController is constructed.
                    EditorSdkInit.initialize();
                    PlayerController player = new PlayerController(state.config, getModel().mPassThroughParams);
                    player.setAvSyncEnabled(true);
                    player.setLoopEnabled(true);
                    player.addListener(new PlayerFrameCallback(this, player, posterInfo));
                    player.play();
                    player.setProject(project);
                    playerView.setPreviewPlayer(player.getPlayer());
                    playerView.setVisibility(View.VISIBLE);
                    // Stored in the shared context so that PlayerLifecycleCallback and
                    // loadAssetPath reach the same player.
                    state.player = player;
                    // PosterPreviewEvent is posted only when music info is present in the model.
                    if (getModel().mMusicInfo != null) {
                        EventBus.getDefault().post(new PosterPreviewEvent());
                    }
                }, ErrorReporter::reportError);
    }


}
