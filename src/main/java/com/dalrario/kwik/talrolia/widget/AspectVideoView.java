/*
 * A texture preview view that owns a looping, AV-synced ReportingPreviewPlayer and sizes itself to
 * the computed aspect ratio of an editor project. setProject is the entry point: it records the
 * project's computed width and ratio, requests a layout, and hands the project to the player. The
 * next onMeasure then fits the view to that ratio, and onLayout reports the video width divided by
 * the view width to ratio listeners. Player events go to an AspectVideoPreviewListener, which is
 * built with this view.
 */
package com.dalrario.kwik.talrolia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewTextureView;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import com.app.main.mediapick.listener.RatioListener;
import app.talrolia.view.AspectVideoPreviewListener;
import app.player.ReportingPreviewPlayer;
import app.player.analytics.AnalyticsEvent;
import app.activity.pagestats.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义视频预览 view，完成几个功能
 * <p>
 * 1. 暴露更多 api，例如播放、暂停等
 * 2. 暴露播放进度
 * 3. 根据视频宽高比控制 View 大小
 */
public class AspectVideoView extends PreviewTextureView {

    public List<ProgressListener> progressListeners = new ArrayList<>();
    public List<PlaybackListener> playbackListeners = new ArrayList<>();
    public List<RatioListener> ratioListeners = new ArrayList<>();

    /**
     * Stays 0 until setProject receives a project with a positive computed size, and 0 makes
     * onMeasure fall back to default measuring.
     */
    public float aspectRatio;

    /**
     * The project's computed width, used as the numerator of the ratio sent to ratio listeners.
     */
    public int videoWidth;

    public ReportingPreviewPlayer player;

    public AspectVideoView(Context context) {
        this(context, null);
    }

    public AspectVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view creates its own player. Looping restarts playback at the end, and AV sync
        // keeps audio and video aligned during preview.
        player = new ReportingPreviewPlayer(context);
        player.setLoop(true);
        player.setAVSync(true);
        // The event listener receives this view.
        player.setPreviewEventListener(new AspectVideoPreviewListener(this));
        setPreviewPlayer(player);
    }

    public void prepare(String tag, AnalyticsEvent event) {
        player.setReport(tag, event);
    }

    public boolean isPlayerPlaying() {
        return player.isPlaying();
    }

    public void setVideoPath(String path) {

    }

    public void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    public void addPlaybackListener(PlaybackListener listener) {
        playbackListeners.add(listener);
    }

    public void addRatioListener(RatioListener listener) {
        ratioListeners.add(listener);
    }

    public void seekTo(long progress) {
        // Divides by 1000 in floating point, so 2500 becomes 2.5 before it reaches the player.
        player.seek(progress * 1.0 / 1000);
    }

    public void notifyRatioListeners() {
        // Width is 0 before the first layout, which would make the division below meaningless.
        if (getWidth() == 0 ) {
            return;
        }
        // player is null after releasePlayer, and mProject is null until setProject, so no ratio
        // is reported in either state.
        if (player == null || player.mProject == null) {
            return;
        }
        // For example, a computed video width of 1080 in a view 540 wide gives 2.0; the value is
        // not limited to 1.
        float progress = (float) videoWidth / getWidth();
        for (RatioListener listener : ratioListeners) {
            listener.onRatioChanged(progress);
        }
    }

    public void pausePlayback() {
        this.player.pause();
    }

    public void releasePlayer() {
        this.player.release();
        // Most other methods dereference player, so none of them may be called after this.
        this.player = null;
    }

    public void startPlayback() {
        this.player.play();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        notifyRatioListeners();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高比
        float aspectRatio = this.aspectRatio;
        // Uses the ratio stored by setProject rather than anything from the texture itself.
        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // spec 宽高比
        float specRatio = (float) specWidth / (float) specHeight;
        // For example, spec 1080x1920 with a 16:9 project gives specRatio 0.5625, which is below
        // 1.778, so the height shrinks to about 607 and the width stays 1080.
        if (specRatio > aspectRatio) {
            // spec 宽高比大于视频宽高比，计算出 width
            specWidth = (int) (specHeight * aspectRatio);
        } else if (specRatio < aspectRatio) {
            // spec 宽高比小于视频宽高比，计算出 height
            specHeight = (int) (specWidth / aspectRatio);
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProject(EditorSdk2.VideoEditorProject project) {
        int width = EditorSdk2Utils.getComputedWidth(project);
        int height = EditorSdk2Utils.getComputedHeight(project);

        // A non-positive computed size keeps the previous width and ratio. requestLayout triggers
        // onMeasure and onLayout, which resize the view and notify ratio listeners.
        if (width > 0 && height > 0) {
            this.videoWidth = width;
            this.aspectRatio = (float) width / height;
            requestLayout();
        }

        // The project is stored before updateProject runs. Any Throwable from the update is
        // reported and not rethrown, so the project stays assigned even when the update fails.
        player.mProject = project;
        try {
            player.updateProject();
        } catch (Throwable throwable) {
            ErrorReporter.reportError(throwable);
        }
    }

    public interface PlaybackListener {

        void onPlaybackChanged();
    }

    public interface ProgressListener {

        void onProgress(long positionUs);
    }
}
