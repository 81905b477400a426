/*
 * Drives background music and volume on the edit page. Tapping the cover opens a
 * MusicVolumeFragment. Choosing music there stores the pick and calls refreshMusic, and volume
 * changes reach refreshVolume through VolumeChangeListener's debounce. refreshMusic applies either
 * the chosen music with the model's volume or the template's background audio, then reapplies the
 * editor project. MusicSwitchListener also runs it on each BuildStepSaved.
 */
package app.movie.template.edit;

import com.facebook.common.util.UriUtil;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.briledex.R;

import app.sheet.BottomSheetFragment;
import app.editor.media.player.EditorProjectUtils;
import music.volume.MusicVolumeFragment;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildProgress;
import app.briledex.build.state.BuildStepIdle;
import app.mv.export2.MvFileLocator;
import app.util.DensityUtils;
import app.util.TouchFeedback;

/**
 * <p>
 * 背景音乐、音量调整
 */
public final class MusicPresenter extends EditPresenterBase {

  /**
   * Padding around a real music cover; compactPadding is used for the default icon.
   */
  public static final int coverPadding = DensityUtils.dpToPx(10);
  public static final int compactPadding = DensityUtils.dpToPx(8);

  public KwaiImageView coverView;

  @Override
  public void bindViews() {
    super.bindViews();
    coverView = findView(R.id.switch_music_view);
  }

  /*
   * 点击切换歌曲
   */
  public void onSwitchMusicClick() {
    MusicVolumeFragment.Builder builder =
        new MusicVolumeFragment.Builder(context().player, model().mMusicInfo, model().mVolumeInfo);
    builder.setVolumeListener(new VolumeChangeListener(this));
    builder.setMusicListener(music -> {
      model().mMusicInfo = music;
      refreshMusic();
    });
    BottomSheetFragment sheetFragment = builder.build();
    sheetFragment.addShowListener(frag ->
        context().eventSource.post(new BuildProgress(2)));
    sheetFragment.addHideListener(frag ->
        context().eventSource.post(new BuildProgress(1)));
    sheetFragment.showIn(context().activity);
  }

  /*
   * 歌曲变化影响 build
   * 或者设置包含歌曲，或者添加背景音频
   * 背景音频在用户没有选择音乐的情况下使用
   */
  public void refreshMusic() {
    if (isReleased()) {
      return;
    }
    context().eventSource.post(new BuildStepIdle());
    if (model().mMusicInfo != null) {
      EditorProjectUtils.applyBackgroundMusic(model().mEditorProject,
          model().mMusicInfo, model().mVolumeInfo, null);
      EditorProjectUtils.applyVolume(model().mEditorProject,
          model().mVolumeInfo);
    } else {
      // The fallback is the template's background audio file at music volume 1. Its VolumeInfo is
      // built here rather than taken from the model.
      MusicInfo musicInfo = new MusicInfo();
      musicInfo.mFilePath = MvFileLocator.backgroundAudioFile(model().mTemplate).getAbsolutePath();
      VolumeInfo volumeInfo = new VolumeInfo();
      volumeInfo.mMusicVolume = 1;
      EditorProjectUtils.applyBackgroundMusic(model().mEditorProject,
          musicInfo, volumeInfo, null);
      EditorProjectUtils.applyVolume(model().mEditorProject,
          volumeInfo);
    }
    applyEditorProject();
    // The player is rebuilt and sought to 0 only while it is playing, so playback restarts with
    // the new audio. A paused player is left alone.
    if (context().player.isPlaying()) {
      resetPlayback();
    }
  }

  /*
   * 音量变化影响 build
   */
  public void refreshVolume() {
    // Returns when there is no chosen music, because applying the model's volume would replace the
    // fallback track's own volume setting.
    if (isReleased() || model().mMusicInfo == null) {
      return;
    }
    EditorProjectUtils.applyVolume(model().mEditorProject,
        model().mVolumeInfo);
    applyEditorProject();
  }

  public final void resetPlayback() {
    context().player.setupPlayer();
    context().player.seekTo(0);
  }

  public final void bindCover() {
    // Chosen music loads its avatar URL over the music placeholder with 10 dp padding. Without
    // music, the shadow icon is shown directly with 8 dp padding.
    if (model().mMusicInfo != null) {
      Music music = model().mMusicInfo.mMusic;
      // 显示音乐封面
      coverView.getHierarchy().setPlaceholderImage(R.drawable.ic_default_music_cover);
      coverView.setImageUrl(music.mAvatarUrl);
      coverView.setPadding(coverPadding, coverPadding, coverPadding, coverPadding);
    } else {
      // 显示默认封面
      coverView.getHierarchy().setPlaceholderImage(R.drawable.ic_edit_music_shadow);
      coverView.setImageURI(UriUtil.getUriForResourceId(R.drawable.ic_edit_music_shadow));
      coverView.setPadding(compactPadding, compactPadding, compactPadding, compactPadding);
    }
  }

  @Override
  public void onEnter(MvProjectData model, MvBuildContext context) {
    super.onEnter(model, context);
    // Registered on the shared event source, so refreshMusic also runs on each BuildStepSaved.
    context.eventSource.register(new MusicSwitchListener(this));
    // 点击封面切换音乐
    coverView.setOnClickListener(v -> onSwitchMusicClick());
    TouchFeedback.setPressScale(coverView);
    bindCover();
  }

}
