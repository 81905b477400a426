/*
 * Turns a click on the shoot button into a MusicInfo for recording. The click zips the audio file
 * from prepareAudioFile with the lyrics from loadLyrics and builds a MusicInfo behind a loading
 * dialog. deliverMusicInfo then returns it to an open music activity or opens the ValvaRio menu.
 * The disposable field marks a run in progress: the click sets it, doFinally or the cancel
 * listener clears it, and onDestroy disposes it.
 */
package app.music.tag.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.MediaUtils;
import app.common.MusicClipManager;
import app.common.ResourceUtils;
import app.music.LyricsUtils;
import app.music.MusicUtils;
import app.music.player.LrcParser;
import app.proxy.ProxyRegistry;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import app.feed.log.ElementLogger;
import app.feed.log.TagLogHelper;
import app.tag.music.TagMusicUtil;
import download.manager.ConcurrentUtils;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import netinfo.NetworkUtils2;
import app.util.click.ClickBinder;
import app.util.file.FileUtils2;

import com.dalrario.kwik.model.ClipInfo;
import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.module.impl.music.MusicModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.tag.util.TagShootBehavior;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class TagShootPresenter extends BaseTagPresenter<MusicTagIntentParams> {
  /**
   * One shared empty Lyrics is returned whenever lyrics are missing, unparsable or fail to
   * download, so callers get this same instance.
   */
  public static final Lyrics EMPTY_LYRICS = new Lyrics();

  public View shootContainer;
  public ImageView shootView;

  public Disposable disposable;

  @Override
  public void onCreate() {
    super.onCreate();

    shootContainer = findView(R.id.shoot_container);
    shootView = (ImageView) findView(R.id.shoot_view);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (disposable != null) {
      disposable.dispose();
    }
  }

  public void onShootClick() {
    ElementLogger.logJoinTopicClick();

    // A running request blocks further clicks until doFinally or the cancel listener clears the
    // field.
    if (disposable != null) return;
    RxLoadingTransformer.LoadingConfig loadingConfig =
        new RxLoadingTransformer.LoadingConfig(getCallerContext().activity);
    loadingConfig.setMessageRes(R.string.processing_and_wait);
    // Cancelling the dialog stops the clip for the UGC music, disposes the chain and nulls the
    // field so that a new click can start.
    loadingConfig.setCancelListener(dialog -> {
      MusicClipManager.cancelClip(getModel().mUgcMusic);

      if (disposable != null) {
        disposable.dispose();
        disposable = null;
      }
    });
    // zip pairs the first item of each source, so nothing is delivered if either source completes
    // without emitting, as after a clip cancel. Errors, including network and clip failures, are
    // only printed, and doFinally still clears the field.
    disposable = Observable.zip(
        prepareAudioFile(), loadLyrics(getModel().mMusic), (audioFile, lyrics) -> {
          MusicInfo musicInfo = new MusicInfo();

          musicInfo.mFilePath = audioFile.getAbsolutePath();
          musicInfo.mLyrics = lyrics;

          Music music = getModel().mMusic;
          // With no model music, a new Music with mType 10 is created so that mMusic and mMeta are
          // still filled.
          if (music == null) {
            music = new Music();
            music.mType = 10;
          }
          musicInfo.mMusic = music;

          if (musicInfo.mClipInfo == null) {
            musicInfo.mClipInfo = new ClipInfo();
          }
          // The clip covers the whole file, from start 0 for the file's duration; for example, a
          // 15000 ms file gives mDuration 15000.
          int audioDurationMs = MediaUtils.getDuration(musicInfo.mFilePath);
          musicInfo.mClipInfo.mStartTime = 0;
          musicInfo.mClipInfo.mDuration = audioDurationMs;
          musicInfo.mMeta = MusicUtils.toJson(music).toString();

          return musicInfo;
        }
    ).compose(new RxLoadingTransformer<>(loadingConfig))
        .observeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .doFinally(() -> disposable = null)
        .subscribe(this::deliverMusicInfo, Throwable::printStackTrace);
  }

  public final Observable<File> prepareAudioFile() {
    MusicTagIntentParams params = getModel();
    // For UGC music with a sound photo id, a local file is used first. Without a music URL the
    // clip is fetched from the UGC music, which needs a network connection.
    if (params.mUgcMusic != null && !TextUtils.isEmpty(params.mUgcMusic.mSoundPhotoId)) {
      if (params.file != null && params.file.exists()) {
        return Observable.just(params.file);
      } else  if (params.mMusic == null || TextUtils.isEmpty(params.mMusic.mUrl)) {
        // 有soundphoto的，使用mUgcMusic去剪切
        if (!NetworkUtils2.isConnected()) {
          // When offline, the user sees a toast and the zip fails at once with the same message.
          ToastUtil.error(R.string.network_is_disconnected);

          return Observable.error(new RuntimeException(ResourceUtils.getFormattedString(R.string.network_is_disconnected)));
        }
        return Observable.create(
            (ObservableEmitter<File> emitter) -> MusicClipManager.fetchClip(params.mUgcMusic,
                new RxAudioClipCallback(TagShootPresenter.this, emitter))
        ).observeOn(SchedulerPools.ASYNC_SCHEDULER);
      }

      // A sound photo that also has a music URL falls through to the normal download.
      TagLogHelper.logMusicDownload();

    } else {
      TagLogHelper.logMusicDownload();
    }
    return downloadMusicFile(params.mMusic);
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder pageHolder) {
    super.bindParams(params, pageHolder);
    shootView.setImageResource(R.drawable.ic_universal_shoot_32);
    ((CoordinatorLayout.LayoutParams) shootContainer.getLayoutParams())
        .setBehavior(new TagShootBehavior(activity, null));

    ClickBinder.bindClick(shootContainer, view -> onShootClick());
  }

  /**
   * Lyrics are resolved in this order: those MusicUtils already loads for the music, then a
   * download of mLrcUrl into its lyrics file, then EMPTY_LYRICS. A null music goes straight to
   * EMPTY_LYRICS.
   */
  public final Observable<Lyrics> loadLyrics(Music music) {
    if (music != null) {
      Lyrics lyrics = MusicUtils.loadLyrics(music);
      if (lyrics != null) {
        return Observable.just(lyrics).observeOn(SchedulerPools.ASYNC_SCHEDULER);
      } else {
        // Only completed download tasks pass the filter, and a download or parse error becomes
        // EMPTY_LYRICS, so a lyrics error does not fail the zip.
        return ConcurrentUtils
            .download(music.mLrcUrl, MusicUtils.lyricsFile(music))
            .filter(task -> task.isCompleted())
            .map(task -> new File(task.getFilePath()))
            .map(this::parseLyrics)
            .onErrorReturnItem(EMPTY_LYRICS);
      }
    }
    return Observable.just(EMPTY_LYRICS).observeOn(SchedulerPools.ASYNC_SCHEDULER);
  }

  public final void openValvaRio(MusicInfo musicInfo) {
    MusicTagIntentParams ip = getModel();
    FragmentManager fm = getCallerContext().activity.getSupportFragmentManager();

    ValvaRioParams entranceParams = new ValvaRioParams();

    // Sound-photo music is tagged "ugc_music" and carries its author, avatar, cover and photo id
    // in UgcParams. Any other music is tagged "music" and passes only musicInfo.
    if (TagMusicUtil.hasSoundPhoto(ip.mUgcMusic)) {
      entranceParams.entranceSource = "ugc_music";

      UgcParams ugcParams = new UgcParams();
      ugcParams.mHasUgcSound = true;
      ugcParams.mSoundPhotoId = ip.mUgcMusic.mSoundPhotoId;
      ugcParams.mSoundAuthorAvatar = ip.mUgcMusic.mSoundAuthorAvatar;
      ugcParams.mSoundAuthorName = ip.mUgcMusic.mSoundAuthorName;
      ugcParams.mUgcSoundCover = ip.mUgcMusic.mUgcSoundCover;
      entranceParams.ugcParams = ugcParams;

      Music music = musicInfo.mMusic;
      if (music != null) {
        // Missing fields of the music are filled from the UGC music: the avatar from the first
        // cover and the extra from the photo URL.
        if (TextUtils.isEmpty(music.mAvatarUrl)
            && !CollectionUtils.isEmpty((Object) ip.mUgcMusic.mUgcSoundCover)) {
          music.mAvatarUrl = ip.mUgcMusic.mUgcSoundCover[0].mUrl;
        }

        if (TextUtils.isEmpty(music.mExtra)
            && !TextUtils.isEmpty(ip.mUgcMusic.mPhotoUrl)) {
          music.mExtra = ip.mUgcMusic.mPhotoUrl;
        }

        // A non-positive duration is taken from the clip and truncated to whole seconds, so 15999
        // ms becomes 15.
        if (music.mDuration <= 0) {
          music.mDuration = TimeUnit.MILLISECONDS.toSeconds(musicInfo.mClipInfo.mDuration);
        }
      }
    } else {
      entranceParams.entranceSource = "music";
    }

    entranceParams.musicInfo = musicInfo;

    ProxyRegistry.get(ValvaRioModuleBridge.class).showValvaRioMenu(fm, entranceParams);
  }

  public final Observable<File> downloadMusicFile(Music music) {
    File localFile = MusicUtils.musicFile(music);
    // An existing non-empty music file skips the download, while a zero-length file is downloaded
    // again.
    if (localFile.exists() && localFile.length() > 0) {
      return Observable.just(localFile);
    } else {
      // A download error shows a toast and still propagates, which fails the zip.
      return ConcurrentUtils.download(music.mUrl, localFile)
          .filter(task -> task.isCompleted())
          .map(task -> new File(task.getFilePath()))
          .doOnError(e -> ToastUtil.error(R.string.download_failure));
    }
  }

  public final Lyrics parseLyrics(File lrcFile) {
    try {
      LrcParser parser = new LrcParser();
      Lyrics lyrics = parser.parse(FileUtils2.readFileToString(lrcFile));
      // Only lyrics with lines are trimmed, using the bounds 0 and 17000; null, empty or
      // unreadable input gives EMPTY_LYRICS.
      if (lyrics != null && !CollectionUtils.isEmpty(lyrics.mLines)) {
        return LyricsUtils.trimLyrics(lyrics, 0L, 17000L);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return EMPTY_LYRICS;
  }

  public void deliverMusicInfo(MusicInfo musicInfo) {
    // An open music activity receives the result; otherwise the ValvaRio menu is opened with it.
    if (ProxyRegistry.get(MusicModuleBridge.class).existMusicActivity()) {
      ProxyRegistry.get(MusicModuleBridge.class).bringMusicInfoBack(musicInfo);
    } else {
      openValvaRio(musicInfo);
    }
  }
}
