/*
 * Manages background music for recording through the cover button. With no music set, a click
 * opens the picker; with music set, it shows a menu to crop, change or remove. The chosen
 * MusicInfo lives on the draft model. setMusicInfo and removeMusic update it, reopen or release
 * the shared PlaybackController, refresh the cover and post an IndexEvent (1 when set, 2 when
 * removed). Cropping opens a SeekFragment whose callbacks write the clip start back to the draft
 * and restart looping, using the same 17000 value given to the picker. The button is enabled only
 * before any segment exists.
 */
package app.client.core.record.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.util.UriUtil;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.music.MusicModuleBridge;
import com.dalrario.kwik.record.R;

import app.proxy.ProxyRegistry;
import f.j.d.da.draft.Draft2;
import app.core.main.record.helper.PlaybackController;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.presenter.event.IndexEvent;
import camera.stats.CameraReporter;
import app.sheet.BottomSheetFragment;
import app.ui.dialog.BottomMenuDialog;
import app.util.CollectionUtils;
import app.util.DialogUtils;
import app.util.TouchFeedback;
import app.util.ViewUtils;
import app.lanvirio.seek.SeekFragment;

public final class MusicPanel extends RecordPanelBase {

    /**
     * Disabled, and drawn at 0.4 alpha, once the draft has recorded segments.
     */
    public KwaiImageView coverView;   //封面按钮

    @Override
    public void bindViews() {
        super.bindViews();

        coverView = findViewById(R.id.button_switch_music);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // getCallerContext is null when the panel was never bound, so there is then no player to
        // release.
        if (getCallerContext() != null) {
            getCallerContext().player.release();
        }

    }

    /**
     * 开始选择音乐
     */
    public void startChooseMusic() {
        //构建配乐界面
        Intent intent = ProxyRegistry.get(MusicModuleBridge.class).buildStartChooseRecordMusicIntent(activity, null, 17000, false);
        // Request code 4. The picked result goes to MusicPickResultHandler.
        activity.startActivityForCallback(intent, 4, new MusicPickResultHandler(this));
        // Must be called right after the start so the picker slides in from the bottom while this
        // screen scales down.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
    }

    /**
     * 裁剪音乐
     */
    public final void cropMusic() {
        // Requires mMusicInfo and its clip info to be non-null. This holds only because the menu
        // that calls cropMusic is shown only when music is set. The seek sheet opens at the
        // current clip start and duration.
        final SeekFragment seek = SeekFragment.newInstance((int) getModel().mMusicInfo.mClipInfo.mStartTime, (int) getModel().mMusicInfo.mClipInfo.mDuration, 17000);
        seek.addListener(new SeekListener());

        // Forwards the player position to the seek sheet on each progress tick.
        final PlaybackController.ProgressListener progressListener = new PlaybackController.ProgressListener() {
            @Override
            public void onProgress(PlaybackController playback) {
                seek.updateProgress((int) playback.getCurrentPosition());
            }
        };

        // Plays while the sheet is shown, then detaches and pauses on hide. The same listener
        // instance is used in both, so the remove matches the add.
        seek.addShowListener((BottomSheetFragment.ShowListener) sheet -> {
            musicHelper.addProgressListener(progressListener);
            musicHelper.start();
        });

        seek.addHideListener((BottomSheetFragment.HideListener) sheet -> {
            musicHelper.removeProgressListener(progressListener);
            musicHelper.pause();
        });

        seek.showIn(activity);
    }

    public void showMusicOptions() {
        BottomMenuDialog.MenuBuilder builder = new BottomMenuDialog.MenuBuilder();
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.crop));
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.change));
        builder.addItem(new BottomMenuDialog.MenuItem(R.string.remove));
        builder.setTitleRes(R.string.music_options);
        // Item IDs are the string resources used as menu labels, so the branches compare against
        // those same resources.
        builder.setItemListener(itemId -> {
            if (itemId == R.string.change) {
                startChooseMusic();  //构建配乐界面
                CameraReporter.reportReselectMusic();
            } else if (itemId == R.string.remove) {
                removeMusic();
                CameraReporter.reportCancelMusic();
            } else if (itemId == R.string.crop) {
                cropMusic();
                CameraReporter.reportMusicTrim();
            }
        });
        DialogUtils.showDialog(activity, builder.build());
    }

    /**
     * 移除音乐
     */
    public void removeMusic() {
        // Both the draft's music and the pass-through copy are cleared, so a later publish carries
        // no music.
        getModel().mMusicInfo = null;
        getModel().mPassThroughParams.mMusicInfo = null;
        releaseMusic();
        refreshCover();
        eventBus.post(new IndexEvent(2));
    }

    /**
     * Pauses before releasing the player.
     */
    public final void releaseMusic() {
        musicHelper.pause();
        musicHelper.release();
    }

    public final void playSelectedMusic() {
        // setMusicInfo may pass null; no music means nothing is opened.
        if (getModel().mMusicInfo == null) {
            return;
        }
        musicHelper.open(getModel().mMusicInfo.mFilePath);
    }

    public void refreshCover() {
        if (isUnbound()) {
            return;
        }

        // Fallback order for the cover: the music's avatar URL, then the UGC sound cover URLs,
        // then the default cover drawable.
        if (getModel().mMusicInfo != null) {
            if (!TextUtils.isEmpty(getModel().mMusicInfo.mMusic.mAvatarUrl)) {
                coverView.setImageUrl(getModel().mMusicInfo.mMusic.mAvatarUrl);
            } else if (getModel().mPassThroughParams.mUgcParams != null && !CollectionUtils.isEmpty((Object) getModel().mPassThroughParams.mUgcParams.mUgcSoundCover)) {
                coverView.setCdnUrls(getModel().mPassThroughParams.mUgcParams.mUgcSoundCover);
            } else {
                coverView.setImageURI(UriUtil.getUriForResourceId(R.drawable.ic_default_music_cover));
            }
        } else {
            // With no music, the shadow icon is shown, kept visible and dimmed to 0.4 when the
            // button is disabled.
            coverView.setImageURI(UriUtil.getUriForResourceId(R.drawable.ic_edit_music_shadow));
            ViewUtils.setVisibility(coverView, View.VISIBLE, coverView.isEnabled() ? 1f : 0.4f, true);
        }
    }

    @Override
    public void onBind(Draft2 model, RecordContext context) {
        super.onBind(model, context);

        recordDelegate.addRecordListener(new ProgressRecordListener(this, this));

        addFragmentCallback(new FragmentLifecycleListener(this));

        eventBus.register(new ProgressVisibilityListener(this));

        coverView.setOnClickListener(v -> {
            CameraReporter.reportMusicOpen();
            musicHelper.pause();
            if (getModel().mMusicInfo != null) {  //有音乐
                showMusicOptions();
            } else {
                startChooseMusic();  //构建配乐界面,选择音乐
            }
        });

        // Enabled only when the draft has no segments, so music cannot be changed here once
        // footage exists.
        coverView.setEnabled(CollectionUtils.isEmpty(getModel().mVideoProject.getSegments()));
        coverView.setAlpha(coverView.isEnabled() ? 1f : 0.4f);


        TouchFeedback.setPressScale(coverView);

        // Reopens any music already on the draft, then shows its cover.
        playSelectedMusic();
        refreshCover();
    }

    /**
     * 音乐可能为空
     *
     * @param musicInfo 选择的音乐
     */
    public void setMusicInfo(MusicInfo musicInfo) {
        getModel().mMusicInfo = musicInfo;
        playSelectedMusic();
        refreshCover();
        eventBus.post(new IndexEvent(1));
    }


    /**
     * Both callbacks store the new start and restart looping from it. Only onRangeChanged reports
     * the trim, and its end time is reported but never stored.
     */
    private class SeekListener implements SeekFragment.SeekListener {

        @Override
        public void onStartTimeChanged(int startTime) {
            getModel().mMusicInfo.mClipInfo.mStartTime = startTime;
            musicHelper.setLoop(startTime, 17000);
        }

        @Override
        public void onRangeChanged(int startTime, int endTime) {
            getModel().mMusicInfo.mClipInfo.mStartTime = startTime;
            musicHelper.setLoop(startTime, 17000);
            CameraReporter.reportMusicTrimConfirm(startTime, endTime, getModel().mMusicInfo.mMusic.mId, getModel().mMusicInfo.mMusic.mName);
        }

    }
}
