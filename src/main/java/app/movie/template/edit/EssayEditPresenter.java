/*
 * Controls the lyrics and essay text overlays on the template preview. The text-settings button
 * opens a popup; its toggles flip flags on the project and call loadLyricsAssets or
 * removeLyricsAssets. Loading builds lyric sub assets in the background and appends them to the
 * editor project's animatedSubAssets. Their start and end indices are stored on the project data,
 * so a later removal can cut out exactly that range. Subscribers registered in bind rerun this
 * logic on BuildStepCancelled, BuildStepIdle and BuildStepDone.
 */
package app.movie.template.edit;

import android.widget.ImageView;

import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.briledex.essay.MVEssayPreviewView;
import com.dalrario.util.DoubleTimeUnit;
import com.dalrario.util.model.Size;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewTextureView;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AnimatedSubAsset;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorProject;

import app.network2.SchedulerPools;
import app.activity.pagestats.ErrorReporter;
import app.music.player.LrcParser;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.lyrics.render.LyricsSubAssetRenderer;
import app.lyrics.report.LyricsLogReporter;
import app.mv.export2.MvFileLocator;
import briledex.textsettings.TextSettingsPopup;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.TouchFeedback;
import app.util.file.FileUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public final class EssayEditPresenter extends EditPresenterBase {
  public PreviewTextureView previewView;
  public MVEssayPreviewView essayPreviewView;
  public ImageView textSettingsView;
  /**
   * Pending lyrics load; removal disposes it so a late result cannot append lyrics after they were
   * removed.
   */
  public Disposable lyricsDisposable;

  /**
   * These static accessors all return the same project data, typed as Object; the subscribers and
   * listener cast it back to MvProjectData.
   */
  public static Object getMusicModel(EssayEditPresenter presenter) {
    return presenter.getProjectData();
  }

  public static Object getLyricsModel(EssayEditPresenter presenter) {
    return presenter.getProjectData();
  }

  public static Object getEssayModel(EssayEditPresenter presenter) {
    return presenter.getProjectData();
  }

  public static Object getLyricsOpenModel(EssayEditPresenter presenter) {
    return presenter.getProjectData();
  }

  public static Object getEssayOpenModel(EssayEditPresenter presenter) {
    return presenter.getProjectData();
  }

  @Override
  public void findViews() {
    super.findViews();
    textSettingsView = (ImageView) findView(R.id.text_settings_view);
    essayPreviewView = (MVEssayPreviewView) findView(R.id.essay_preview_view);
    previewView = (PreviewTextureView) findView(R.id.preview_view);
  }

  /**
   * Because && binds tighter than ||, this is true when the music carries lyrics or the template's
   * lyrics file exists.
   */
  public boolean hasLyricsSource() {
    return getProjectData().mMusicInfo != null
            && getProjectData().mMusicInfo.mLyrics != null
        || MvFileLocator.lyricsFile(getProjectData().mTemplate).exists();
  }

  public boolean hasMusicLyrics() {
    return getProjectData().mMusicInfo != null
        && getProjectData().mMusicInfo.mLyrics != null;
  }

  public void removeLyricsAssets() {
    if (isReleased() || getProjectData().mEditorProject == null) {
      return;
    }
    if (lyricsDisposable != null && !lyricsDisposable.isDisposed()) {
      lyricsDisposable.dispose();
    }
    AnimatedSubAsset[] subAssets = getProjectData().mEditorProject.animatedSubAssets;
    // The range runs from start inclusive to end exclusive; equal indices, including 0 and 0 after
    // a reset, mean no lyrics are in the array.
    if (getProjectData().mLyricsAssetsStartIndex < getProjectData().mLyricsAssetsEndIndex) {
      // Cut the lyrics range out of the sub asset array, keeping what lies before and after it.
      int removeCount =
          getProjectData().mLyricsAssetsEndIndex - getProjectData().mLyricsAssetsStartIndex;
      int oldLength = subAssets == null ? 0 : subAssets.length;
      AnimatedSubAsset[] assets = new AnimatedSubAsset[oldLength - removeCount];
      if (getProjectData().mLyricsAssetsStartIndex > 0) {
        System.arraycopy(subAssets, 0, assets, 0, getProjectData().mLyricsAssetsStartIndex);
      }
      if (getProjectData().mLyricsAssetsEndIndex < oldLength) {
        System.arraycopy(
            subAssets,
            getProjectData().mLyricsAssetsEndIndex,
            assets,
            getProjectData().mLyricsAssetsStartIndex,
            oldLength - getProjectData().mLyricsAssetsEndIndex);
      }
      getProjectData().mEditorProject.animatedSubAssets = assets;
      // Resetting both indices to 0 marks the lyrics as gone, so a second removal does nothing.
      getProjectData().mLyricsAssetsStartIndex = 0;
      getProjectData().mLyricsAssetsEndIndex = 0;
      applyEditorProject();
    }
  }

  public void loadLyricsAssets() {
    if (isReleased() || getProjectData().mEditorProject == null) {
      return;
    }
    final VideoEditorProject project = getProjectData().mEditorProject;
    // The array is captured before the background work; the result is appended to this snapshot,
    // which then replaces the project's array.
    final AnimatedSubAsset[] subAssets = project.animatedSubAssets;
    if (hasLyricsSource()) {
      lyricsDisposable =
          Observable.fromCallable(
                  () -> {
                    // Lyrics on the music take priority; the template's lrc file is read and
                    // parsed only when the music has none.
                    if (hasMusicLyrics()) {
                      return getProjectData().mMusicInfo.mLyrics;
                    } else {
                      // No lyrics on the music, fall back to the template's lyrics file.
                      File lrcFile = MvFileLocator.lyricsFile(getProjectData().mTemplate);
                      String lrcString = FileUtils2.readFileToString(lrcFile);
                      return new LrcParser().parse(lrcString);
                    }
                  })
              .map(
                  lyrics -> {
                    List<AnimatedSubAsset> lyricsSubAssets;
                    // Without music lyrics the time window starts at 0; otherwise it starts at the
                    // music clip's start time.
                    int clipPos =
                        hasMusicLyrics() ? (int) getProjectData().mMusicInfo.mClipInfo.mStartTime : 0;
                    int musicStart = clipPos;
                    // The end is the start plus the project's computed duration, converted from
                    // seconds to milliseconds. Example: a start of 10000 ms and a duration of 15.5
                    // s give an end of 25500 ms.
                    int musicEnd =
                        (int)
                            (clipPos
                                    + DoubleTimeUnit.SECONDS.toMillis(
                                        EditorSdk2Utils.getComputedDuration(project)));
                    lyricsSubAssets =
                        new LyricsSubAssetRenderer(
                                lyrics,
                                musicStart,
                                musicEnd,
                                getProjectData().mMusicInfo != null
                                    ? (int) getProjectData().mMusicInfo.mClipInfo.mDuration
                                    : musicEnd - musicStart,
                                project,
                                new Size(previewView.getWidth(), previewView.getHeight()))
                            .buildSubAssets();
                    return lyricsSubAssets;
                  })
              .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
              .observeOn(SchedulerPools.MAIN_SCHEDULER)
              .subscribe(
                  lyricList -> {
                    // A null existing array counts as empty, so the new array holds only the
                    // lyrics.
                    int oldLength = subAssets == null ? 0 : subAssets.length;
                    AnimatedSubAsset[] assets =
                        new AnimatedSubAsset[oldLength + lyricList.size()];
                    if (!CollectionUtils.isEmpty((Object) subAssets)) {
                      System.arraycopy(subAssets, 0, assets, 0, oldLength);
                    }
                    // The indices are recorded only when at least one lyric asset was built; an
                    // empty result leaves the old indices in place.
                    if (!CollectionUtils.isEmpty(lyricList)) {
                      System.arraycopy(
                          lyricList.toArray(), 0, assets, oldLength, lyricList.size());
                      // Remember where the lyrics sit so they can be removed later.
                      getProjectData().mLyricsAssetsStartIndex = oldLength;
                      getProjectData().mLyricsAssetsEndIndex = oldLength + lyricList.size();
                    }
                    project.animatedSubAssets = assets;
                    applyEditorProject();
                  },
                  ErrorReporter::reportError);
    }
  }

  public void refreshLyricsButton() {
    // Disabled when there is neither an essay file nor a lyrics source. Otherwise it shows as
    // selected when any available overlay is switched on.
    if (!hasEssayFile() && !hasLyricsSource()) {
      textSettingsView.setEnabled(false);
    } else {
      textSettingsView.setEnabled(true);
      textSettingsView.setSelected(
          (hasEssayFile() && getProjectData().mIsEssayOpen)
              || (hasLyricsSource() && getProjectData().mIsLyricsOpen));
    }
  }

  @Override
  public void bind(MvProjectData model, MvBuildContext host) {
    super.bind(model, host);
    textSettingsView.setImageDrawable(
        DrawableFactory.createCircleProgressDrawable(
            R.drawable.ic_edit_text_setting_shadow,
            0,
            R.color.color_177fe2,
            true,
            false));
    // The popup is rebuilt on every click from the current flags, so it always reflects the latest
    // state.
    textSettingsView.setOnClickListener(
        v -> {
          LyricsLogReporter.reportClickTextDisplay();
          TextSettingsPopup popup = new TextSettingsPopup(textSettingsView);
          popup.setEssayEnabled(hasEssayFile());
          popup.setEssaySelected(getProjectData().mIsEssayOpen);
          popup.setLyricsEnabled(hasLyricsSource());
          popup.setLyricsSelected(getProjectData().mIsLyricsOpen);
          popup.setListener(new LyricsEssayToggleListener(this));
          popup.refresh();
        });
    TouchFeedback.setPressScale(textSettingsView);
    // BuildStepCancelled refreshes the button, BuildStepIdle reloads the lyrics, and BuildStepDone
    // switches the essay on.
    host.eventSource.register(new LyricsRefreshSubscriber(this));
    getBuildContext().eventSource.register(new MusicInfoSubscriber(this));
    getBuildContext().eventSource.register(new EssayEnabledSubscriber(this));
    // Sets the button's initial enabled and selected state from the bound project.
    refreshLyricsButton();
  }
}
