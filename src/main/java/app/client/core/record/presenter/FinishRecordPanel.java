/*
 * Drives the check-mark finish button on the record screen. The button is enabled only when the
 * draft has a valid first segment. A click either stops an ongoing recording and sets pendingStop,
 * or publishes at once; after a stop, RecordPanelListener.handleFrame calls publishVideo when the
 * file arrives. publishVideo packs the draft's segment paths, music, serialized video context and
 * pass-through params into edit intent params and opens the edit screen with a
 * FinishActivityResultHandler. It then reports timing and effect stats measured from
 * recordStartTime.
 */
package app.client.core.record.presenter;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource;
import com.dalrario.kwik.record.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.widget.ShadowLayout;

import f.j.d.e.b.VideoSegment;
import app.music.MusicUtils;
import app.net.api.JsonUtils;
import app.proxy.ProxyRegistry;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import camera.stats.CameraReporter;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.TouchFeedback;

import java.util.ArrayList;

/**
 * 保存参数信息(预览封面和视频),构建发布界面
 */
public final class FinishRecordPanel extends RecordPanelBase {

    public ShadowLayout finishLayout;  //对号下面阴影层

    public ImageButton finishButton;   //剪辑对号

    /**
     * Set only by a click during recording. RecordPanelListener clears it just before it calls
     * publishVideo.
     */
    public boolean pendingStop;   //是否停止录制，合成视频

    /**
     * Taken from SystemClock.elapsedRealtime, so the durations reported later do not change when
     * the wall clock is changed.
     */
    public long recordStartTime;   //点击完成按钮的时间，用于计算耗时

    /**
     * Holds the UselessResource instances that the last publishVideo call added to the draft's
     * pass-through list. Because the same instances are kept, removeAll on the next call finds and
     * removes exactly those before new ones are added.
     */
    private final ArrayList<UselessResource> addedResources = new ArrayList<>();

    @Override
    public void bindViews() {
        super.bindViews();

        finishLayout = findViewById(R.id.finish_record_layout);

        finishButton = findViewById(R.id.finish_record_btn);
    }

    /**
     * 进行视频合成
     */
    public void publishVideo() {
        // publishVideo can also run from the recording callback after a stop, so an unbound panel
        // returns here with no side effects.
        if (isUnbound()) {
            return;
        }

        Draft2 draft = getModel();  //获得草稿

        if (!recordDelegate.hasRecordedSegments()) {
            ToastUtil.normal(R.string.no_photo_captured);
            return;
        }

        //拍摄的视频片段
        String[] paths = draft.mVideoProject.getSegmentPaths();
        // The cast selects the Object overload of isEmpty. An empty path array ends here silently,
        // with no toast, unlike the check above.
        if (CollectionUtils.isEmpty((Object) paths)) {
            return;
        }

        VideoParams videoParams = new VideoParams(paths);

        // When music is chosen, the recorded audio is dropped and the music is carried instead.
        // Empty meta is filled from the music's JSON so that the edit screen receives it.
        if (draft.mMusicInfo != null) {
            videoParams.keepAudio = false;
            videoParams.music = draft.mMusicInfo;  //有音乐,就记录音乐

            if (TextUtils.isEmpty(videoParams.music.mMeta)) {
                videoParams.music.mMeta = MusicUtils.toJson(draft.mMusicInfo.mMusic).toString();
            }
        } else {
            videoParams.keepAudio = true;
        }

        // Despite its name, this field holds the draft's video context serialized with the shared
        // Gson, not a file path.
        videoParams.path = JsonUtils.GSON.toJson(draft.mVideoContext);

        VideoEditIntentParams intentParams = new VideoEditIntentParams(videoParams);
        intentParams.text = draft.mDraftId;

        PassThroughParams passThroughParams = draft.mPassThroughParams;

        // The list is created on first use. Each call replaces the segment paths added by the
        // previous call.
        if (passThroughParams.mUselessResources == null) {
            passThroughParams.mUselessResources = new ArrayList<>();
        }
        passThroughParams.mUselessResources.removeAll(addedResources);
        addedResources.clear();
        //添加没用的资源信息
        for (VideoSegment segment : draft.mVideoProject.getSegments()) {
            UselessResource resource = new UselessResource(segment.mVideoPath);
            addedResources.add(resource);
            passThroughParams.mUselessResources.add(resource);  //每个片段
        }

        // The default source "camera" is used only when the draft has none, so a source set
        // earlier is kept.
        if (TextUtils.isEmpty(passThroughParams.mPublishSource)) {
            passThroughParams.mPublishSource = "camera";
        }
        passThroughParams.mMediaType = "video";

        intentParams.passThroughParams = passThroughParams;  //直通参数

        //构建视频编辑直通参数
        Intent intent = ProxyRegistry.get(EditModuleBridge.class).buildVideoEditIntent(intentParams);
        // Request code 50. The handler finishes this activity only when the result reports a post.
        activity.startActivityForCallback(intent, 50, new FinishActivityResultHandler(this));

        // Both reports measure time since the click, so a deferred publish includes the stop.
        // Example: click at 10000 ms and publish at 10800 ms reports 800 ms.
        CameraReporter.reportRecordInfo(1, recordDelegate.getEncodeType(),
                SystemClock.elapsedRealtime() - recordStartTime);

        //界面切换上传统计
        CameraReporter.reportFinishRecording(draft,
                recordDelegate.getEncodeType(), SystemClock.elapsedRealtime() - recordStartTime);

        //上传拍摄特效信息
        CameraReporter.reportRecordFeatures(draft);
    }


    @Override
    public void onBind(Draft2 model, RecordContext context) {
        super.onBind(model, context);

        // This listener toggles the button on step and finish callbacks and runs the deferred
        // publish after a stop.
        recordDelegate.addRecordListener(new RecordPanelListener(this, this));  //设置了参数保存片段
        eventBus.register(new RecordStateSubscriber(this));

        finishButton.setBackground(DrawableFactory.createOvalFromRes(R.color.color_ffffff));
        finishButton.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_common_confirm, R.color.color_ff8000));
        // 对号按钮,视频合成
        finishButton.setOnClickListener(v -> {
            recordStartTime = SystemClock.elapsedRealtime();
            // While recording, the publish is deferred to RecordPanelListener.handleFrame after
            // stopRecording rather than run now.
            if (recordDelegate.isRecording()) {  //正在拍摄录制
                pendingStop = true;            //停止录制
                recordDelegate.stopRecording();
            } else {
                publishVideo();  //点击完成,进行视频合成
            }
            CameraReporter.reportNext();
        });
        TouchFeedback.setPressScale(finishButton);

        // Sets the initial state from the draft, so reopening a draft that already has footage
        // allows finishing right away.
        if (getModel().mVideoProject.hasValidFirstSegment()) {  //草稿项目已有videoBean
            finishButton.setEnabled(true);
            finishLayout.setVisibility(View.VISIBLE);
        } else {
            finishButton.setEnabled(false);
            finishLayout.setVisibility(View.INVISIBLE);
        }
    }
}
