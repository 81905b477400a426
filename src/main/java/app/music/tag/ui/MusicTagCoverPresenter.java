/*
 * Drives the music tag's cover: it shows the cover image, toggles playback of the tag's track on
 * tap, and ties the shared MusicPlayer to the page. The track lives in playerListener.
 * PlayerStateListener reflects player state on playStatusView and dismisses the loading dialog,
 * while ActivityLifecycleWatcher pauses, resumes or releases the track with the activity. onBind
 * registers with EventBus and the player before bindParams prepares the track and registers the
 * lifecycle callback. onUnbind undoes both and releases the track.
 */
package app.music.tag.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.activity.callback.ActivityCallbacks;
import app.sheet.LoadingDialog;
import app.music.player.MusicPlayer;
import app.tag.event.TagResponseEvent;
import app.tag.event.MusicEvent;
import app.tag.music.TagMusicUtil;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import app.common.ResourceUtils;
import app.util.DialogUtils;
import app.util.click.ClickBinder;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presents the cover of music tag.The presenter contains the core logic to handle the control of
 * the music tag.
 */
public final class MusicTagCoverPresenter extends BaseTagPresenter<MusicTagIntentParams> {

  public KwaiImageView coverView;
  public ImageView playStatusView;
  /**
   * Created on the first toggle and never reset to null, so once PlayerStateListener dismisses it
   * on prepare, later toggles show no dialog.
   */
  public LoadingDialog progressDialog;

  public MusicPlayer.PlayerListener playerListener = new PlayerStateListener(this);
  public ActivityCallbacks activityCallback = new ActivityLifecycleWatcher(this);

  @Override
  public void onBind() {
    super.onBind();
    coverView = (KwaiImageView) getView().findViewById(R.id.tag_cover);
    playStatusView = (ImageView) getView().findViewById(R.id.tag_play_status);

    EventBus.getDefault().register(this);
    MusicPlayer.getInstance().addListener(playerListener);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    EventBus.getDefault().unregister(this);
    if (playerListener.getMusic() != null) {
      MusicPlayer.getInstance().releaseIfCurrent(playerListener.getMusic());
    }
    activity.removeActivityCallback(activityCallback);
    MusicPlayer.getInstance().removeListener(playerListener);
  }

  /**
   * Does nothing until preparePlayback has set a track, which needs a non-empty URL.
   */
  public void togglePlayback() {
    if (playerListener.getMusic() != null) {
      if (progressDialog == null) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setMessage(ResourceUtils.getFormattedString(R.string.processing_and_wait));
        DialogUtils.showDialog(activity, loadingDialog);
        progressDialog = loadingDialog;
      }
      MusicPlayer.getInstance().togglePlayback(playerListener.getMusic());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TagResponseEvent event) {
    Music music = TagMusicUtil.extractMusic(event.response);
    // The response URL fills the track only when the params had none, so an existing URL is kept.
    if (music != null
        && !TextUtils.isEmpty(music.mUrl)
        && TextUtils.isEmpty(getParams().mMusic.mUrl)) {
      getParams().mMusic.mUrl = music.mUrl;
    }
    if (music != null && !TextUtils.isEmpty(music.mAvatarUrl)) {
      getParams().mMusic.mAvatarUrl = music.mAvatarUrl;
    }
    // Prepares again only if no track was set yet, for example when the URL first arrived in this
    // response.
    if (playerListener.getMusic() == null) {
      preparePlayback(getParams());
    }
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder holder) {
    super.bindParams(params, holder);

    preparePlayback(params);
    updateCover(params);
    // Removing first keeps a repeated bind from registering the same callback twice.
    activity.removeActivityCallback(activityCallback);
    activity.registerActivityCallbacks(activityCallback);

    ClickBinder.bind(coverView, v -> togglePlayback());
    playStatusView.setImageDrawable(DrawableFactory.createRingDrawable(
      R.drawable.ic_music_play_48_shadow, R.drawable.ic_music_pause_48_shadow));
  }

  public final void updateCover(MusicTagIntentParams params) {
    if (TextUtils.isEmpty(params.mMusic.mAvatarUrl)) {
      coverView.setPlaceHolderImage(R.drawable.ic_default_music_cover);
    } else {
      coverView.setImageUrl(params.mMusic.mAvatarUrl);
    }
  }

  /**
   * Updates the cover when MusicTagRootPresenter posts fetched music info; an empty avatar leaves
   * the current image.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MusicEvent event) {
    Music music = event.music;
    if (music != null && !TextUtils.isEmpty(music.mAvatarUrl)) {
      coverView.setImageUrl(event.music.mAvatarUrl);
    }
  }

  /**
   * An empty URL leaves the listener without a track, which keeps togglePlayback and the lifecycle
   * calls inert.
   */
  public final void preparePlayback(MusicTagIntentParams params) {
    if (TextUtils.isEmpty(params.mMusic.mUrl)) {
      return;
    }
    playerListener.setMusic(params.mMusic);
  }
}
