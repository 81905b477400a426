/*
 * Builds the trim timeline: it restores the saved range and scroll position from the session,
 * feeds thumbnails from a generator created off the main thread, and links the timeline to the
 * player through TrimPlayerListener and TrimViewListener. The generator, its single-thread
 * executor and the pending subscription are set up in onBind and torn down in onDestroy.
 */
package app.clip.trim;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.clip.widget.VideoTrimView;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.ThumbnailGenerator;

import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.common.ResourceUtils;
import app.core.bridge.context.AppContext;
import app.activity.pagestats.ErrorReporter;
import app.editor.media.player.PlayerController;
import net.galtator.NamedThreadFactory;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.network2.SchedulerPools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VideoTrimPresenter extends ClipBasePresenter {
    public VideoTrimView trimView;
    public ThumbnailGenerator thumbnailGenerator;
    public ExecutorService thumbnailExecutor;
    private Disposable thumbnailDisposable;

    /**
     * Starts true so TrimPlayerListener tracks and loops playback before the first scroll event.
     */
    public boolean scrubbing = true;

    /**
     * Kept in a field so onDestroy removes the same instance that onBind added.
     */
    public PlayerController.PlayerEventAdapter playerListener = new TrimPlayerListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        trimView = findViewById(R.id.video_trimmer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thumbnailDisposable != null) {
            // Disposing first keeps a pending build from storing a generator or creating an
            // executor after teardown.
            thumbnailDisposable.dispose();
            thumbnailDisposable = null;
        }
        if (thumbnailGenerator != null) {
            thumbnailGenerator.release();
            thumbnailGenerator = null;
        }
        if (thumbnailExecutor != null) {
            // shutdownNow also interrupts a thumbnail task that is still running.
            thumbnailExecutor.shutdownNow();
            thumbnailExecutor = null;
        }
        playerController.removeListener(playerListener);
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);
        // frameRatio is canvasHeight divided by frameRate, and the thumbnail width is frame_height
        // times it, e.g. a ratio of 0.75 and a 96 px height give 72 px; both are truncated to int
        // for the provider.
        float frameRatio = editSessionState.canvasHeight * 1.0f / editSessionState.frameRate;
        float height = ResourceUtils.getDimenPx(R.dimen.frame_height);
        float width = height * frameRatio;

        if (!isDetached()) {
            // The generator is created and given the project on the async scheduler; only the
            // main-thread subscriber stores it, creates the executor and shows the trim view, and
            // failures go to ErrorReporter.
            thumbnailDisposable = Observable.fromCallable(() -> {
                ThumbnailGenerator generator = new ThumbnailGenerator(AppContext.getContext());
                generator.setProject(editSessionState.editorProject);
                return generator;
            })
                    .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(g -> {
                        thumbnailGenerator = g;
                        thumbnailExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("VideoThumbnailGenerator"));
                        trimView.setFrameProvider(
                                new VideoTrimView.ThumbnailFrameProvider(
                                        trimView,
                                        thumbnailGenerator,
                                        (int) width,
                                        (int) height,
                                        thumbnailExecutor));
                        trimView.setTrimVisible(true);
                    }, ErrorReporter::reportError);
        }
        // A one-second minimum range, in seconds like the other trim-view values set here.
        trimView.setMinRange(1.0f);
        trimView.setTotalDuration(((float) DoubleTimeUnit.MILLISECONDS.toSeconds(editSessionState.durationMs)));
        // The visible part of the timeline covers at most 60 seconds.
        float showDuration = ((float) DoubleTimeUnit.MILLISECONDS.toSeconds(
                editSessionState.durationMs > 60000L ? 60000.0 : editSessionState.durationMs));
        // E.g. a 90000 ms video shows 60 s at a time, while a 45000 ms one shows all 45 s.
        trimView.setShowDuration(showDuration);
        VideoClipResult clipResult = editSessionState.clipResult;
        // The saved range is converted from milliseconds, e.g. 1500 ms becomes 1.5 s.
        trimView.setRange(((float) DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipStartTime)),
                ((float) DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipEndTime)));
        trimView.setVideoTrimScrollX(clipResult.mThumbScrollX);
        trimView.setFrameHeight(height);
        trimView.setFrameAspectRatio(frameRatio);
        trimView.setFrameCursorPosition(((float) playerController.getCurrentTime()));
        trimView.addTrimListener(new TrimViewListener(this));
        playerController.addListener(playerListener);
        // Registered non-recursively on the parent fragment manager of editHolder.presenter.
        editHolder.presenter.getParentFragmentManager().registerFragmentLifecycleCallbacks(new TrimFragmentCallback(this), false);
    }
}
