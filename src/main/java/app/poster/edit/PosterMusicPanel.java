/*
 * Drives the music button on the poster editor. Clicking it opens a bottom sheet for choosing
 * music and volume. The choice is stored in the shared edit params and pushed into the editor
 * project and player. EventBus events keep the panel in step: an export task disables the button
 * and records the poster, an update task re-enables it, and a preview event reapplies the music.
 * The poster field is set only by export events, so clicks do nothing until one arrives.
 */
package app.poster.edit;

import android.view.View;

import com.facebook.common.util.UriUtil;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;

import app.editor.media.player.EditorProjectUtils;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.e.PosterStatsReporter;
import f.j.d.W.c.PosterExportTask;
import f.j.d.W.c.PosterPreviewEvent;
import f.j.d.W.c.PosterUpdateTask;
import app.presenter.BasePresenter;
import app.sheet.BottomSheetFragment;
import app.util.TouchFeedback;
import music.volume.MusicVolumeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterMusicPanel extends BasePresenter<PosterEditParams, PosterEditContext> {

    public KwaiImageView musicSwitchView;
    public View bottomPanel;
    public PosterLayout posterLayout;

    @Override
    public void initViews() {
        super.initViews();
        musicSwitchView = (KwaiImageView) findViewById(R.id.switch_music);
        bottomPanel = findViewById(R.id.poster_bottom_panel);
        posterLayout = (PosterLayout) findViewById(R.id.poster_layout);
        // Registration here is paired with unregistration in onDestroyView; both are needed so
        // events stop once the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(PosterEditParams object, PosterEditContext context) {
        super.onBind(object, context);
        // Only the first bind sets the default icon. The click listener and press scale below are
        // set again on every bind.
        if (!isRebind()) {
            musicSwitchView.setImageUri(UriUtil.getUriForResourceId(R.drawable.ic_edit_music_shadow));
        }
        musicSwitchView.setOnClickListener(this::onSwitchClick);
        TouchFeedback.setPressScale(musicSwitchView);
    }

    /**
     * The cover is refreshed even when no player exists. Music and volume are applied to the
     * project only when a player exists.
     */
    public void applyMusic() {
        if (isDestroyed()) {
            return;
        }
        updateCover();
        if (getCallerContext().player == null) {
            return;
        }
        EditorProjectUtils.applyBackgroundMusic(getModel().editorProject, getModel().mMusicInfo, getModel().mVolumeInfo, null);
        EditorProjectUtils.applyVolume(getModel().editorProject, getModel().mVolumeInfo);
        getCallerContext().player.refreshProject();
        // When already playing, stopMusic calls play and then seeks to 0.
        if (getCallerContext().player.isPlaying()) {
            stopMusic();
        }
    }

    /**
     * Unlike applyMusic, this does not check for a null player, so it needs one to be set.
     */
    public void resetVolume() {
        if (isDestroyed()) {
            return;
        }
        EditorProjectUtils.applyVolume(getModel().editorProject, getModel().mVolumeInfo);
        getCallerContext().player.refreshProject();
    }

    public final void stopMusic() {
        getCallerContext().player.play();
        getCallerContext().player.seekTo(0.0);
    }

    /**
     * With no music, the default icon serves as both placeholder and image. Otherwise the avatar
     * URL loads over the default cover, and mMusic must be non-null.
     */
    public final void updateCover() {
        if (getModel().mMusicInfo == null) {
            musicSwitchView.getHierarchy().setPlaceholderImage(R.drawable.ic_edit_music_shadow);
            musicSwitchView.setImageURI(UriUtil.getUriForResourceId(R.drawable.ic_edit_music_shadow));
            return;
        }
        musicSwitchView.getHierarchy().setPlaceholderImage(R.drawable.ic_default_music_cover);
        musicSwitchView.setImageUrl(getModel().mMusicInfo.mMusic.mAvatarUrl);
    }

    public void onSwitchClick(View view) {
        if (poster == null || poster.mPosterLayoutInfo == null) {
            return;
        }
        if (getCallerContext().player == null) {
            return;
        }
        PosterStatsReporter.reportMusicClick();
        MusicVolumeFragment.Builder builder = new MusicVolumeFragment.Builder(getCallerContext().player, getModel().mMusicInfo,
                getModel().mVolumeInfo);
        builder.setVolumeListener(new VolumeSavePresenter(this));
        // A chosen track replaces the model's music and is applied at once.
        builder.setMusicListener(musicInfo -> {
            getModel().mMusicInfo = musicInfo;
            applyMusic();
        });
        BottomSheetFragment fragment = builder.build();
        // Showing the sheet slides the bottom panel down by its own height; hiding it slides the
        // panel back to 0.
        fragment.addShowListener(f -> {
            bottomPanel.setTranslationY(0);
            bottomPanel.animate().translationY(bottomPanel.getHeight()).start();
        });
        fragment.addHideListener(f -> {
            bottomPanel.setTranslationY(bottomPanel.getHeight());
            bottomPanel.animate().translationY(0).start();
        });
        fragment.showIn(getCallerContext().config);
        posterLayout.setTargetView(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterExportTask updateTask) {
        musicSwitchView.setEnabled(false);
        // Music is reset from the pass-through params only when a poster was already recorded, so
        // the first export event just stores the poster.
        PosterInfo temp = poster;
        poster = updateTask.poster;
        if (temp != null) {
            getModel().mMusicInfo = getModel().mPassThroughParams.mMusicInfo;
            applyMusic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterUpdateTask updateTask) {
        musicSwitchView.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterPreviewEvent event) {
        applyMusic();
    }

    /**
     * Set only from PosterExportTask events and checked by onSwitchClick.
     */
    public PosterInfo poster;
}
