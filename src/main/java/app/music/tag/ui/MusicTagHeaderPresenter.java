/*
 * Presents the header for a user-made sound tag: cover, name, author, usage count and a play
 * button. Data arrives through TagResponseEvent, which fills the mUgcMusic fields from the first
 * feed, refreshes the views and picks a playable source. Tapping the cover plays, pauses or
 * resumes that source on the shared MusicPlayer, or fetches a clip behind a cancellable loading
 * dialog when no source exists. Tapping the description opens the author's profile. bindParams
 * registers the lifecycle and player callbacks that onUnbind removes.
 */
package app.music.tag.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.RateUrlItem;
import com.dalrario.kwik.model.UgcSoundAuthor;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.tag.model.MusicTagResponse;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.callback.ActivityCallbacks;
import app.tag.event.TagResponseEvent;
import app.feed.log.ElementLogger;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import app.music.MusicUtils;
import app.common.ResourceUtils;
import app.common.MusicClipManager;
import netinfo.NetworkUtils2;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.sheet.LoadingDialog;
import app.feed.user.FeedUtils;
import app.util.CollectionUtils;
import app.util.file.FileNames;
import app.util.click.ClickBinder;
import app.music.player.MusicPlayer;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MusicTagHeaderPresenter extends BaseTagPresenter<MusicTagIntentParams> {
  public KwaiImageView coverView;
  public TextView descView;
  public TextView nameView;
  public ImageView playStatusView;
  public TextView participateCountView;
  public TextView producerView;
  /**
   * The one Music instance shared with playerCallback; only setMusic changes it.
   */
  public Music music;
  /**
   * Read by hasLocalFile and resolveMusicSource; a file that does not exist counts as no local
   * source.
   */
  public File localFile;
  /**
   * First feed of the latest response, kept so that a later event with no items still uses it for
   * the video URL.
   */
  public Feed feed;
  public ActivityCallbacks activityCallback = new TagActivityLifecycleCallbacks(this);
  public MusicPlayer.PlayerListener playerCallback = new TagSelectionListener(this);

  @Override
  public void onBind() {
    super.onBind();
    EventBus.getDefault().register(this);
    coverView = (KwaiImageView) findView(R.id.tag_cover);
    descView = (TextView) findView(R.id.tag_desc);
    nameView = (TextView) findView(R.id.tag_name);
    playStatusView = (ImageView) findView(R.id.tag_play_status);
    participateCountView = (TextView) findView(R.id.tag_participate_count);
    producerView = (TextView) findView(R.id.tag_producer);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    activity.removeActivityCallback(activityCallback);
    MusicPlayer.getInstance().removeListener(playerCallback);
    EventBus.getDefault().unregister(this);
  }

  /**
   * Shows a loading dialog whose cancel aborts the clip for mUgcMusic, then starts the fetch and
   * hands the dialog to AudioClipCallback.
   */
  public final void downloadUgcMusic() {
    boolean isLocalVideo = getParams().mUgcMusic.mIsLocalVideo;
    String path = getParams().mUgcMusic.mLocalVideoPath;

    final LoadingDialog loadingDialog = new LoadingDialog();
    loadingDialog.setMessage(ResourceUtils.getFormattedString(R.string.processing_and_wait));
    loadingDialog.show(activity.getSupportFragmentManager(), "runner");
    loadingDialog.setOnCancelListener(
        dialog -> MusicClipManager.cancelClip(getParams().mUgcMusic)
    );

    MusicClipManager.fetchClip(getParams().mUgcMusic, new AudioClipCallback(this, loadingDialog));
  }

  /**
   * A remote URL wins over a local file; with neither, music stays as it was. The local file is
   * copied into params in every case, null included.
   */
  public final void resolveMusicSource() {
    if (hasRemoteMusicUrl()) {
      setMusic(getParams().mMusic);
    } else if (hasLocalFile()) {
      String filePath = localFile.getAbsolutePath();
      String name = FileNames.getFileName(filePath);
      setMusic(MusicUtils.buildMusic(null, filePath, name, null, null, 0));
    }

    getParams().file = localFile;
  }

  public final boolean hasRemoteMusicUrl() {
    return getParams() != null && getParams().mMusic != null &&
        !TextUtils.isEmpty(getParams().mMusic.mUrl);
  }

  public final boolean hasLocalFile() {
    return localFile != null && localFile.exists();
  }

  /**
   * Requires a network connection even for a local file and shows an error toast otherwise.
   */
  public void togglePlayback() {
    if (!NetworkUtils2.isNetworkAvailable()) {
      ToastUtil.error(R.string.network_is_disconnected);
      return;
    }
    // Adopts the remote track on demand, so a tap before any response can still play.
    if (this.music == null && hasRemoteMusicUrl()) {
      setMusic(getParams().mMusic);
    }
    Music music = this.music;
    if (hasRemoteMusicUrl() || hasLocalFile()) {
      MusicPlayer player = MusicPlayer.getInstance();
      // Chooses by the player's state for this track: playing pauses it, paused resumes it,
      // anything else starts it. The audition log flag is true only for the pause.
      if (player.isPlayingMusic(music)) {
        player.pause();
        ElementLogger.logAudition(true);
      } else if (player.isPausedMusic(music)) {
        player.resume();
        ElementLogger.logAudition(false);
      } else {
        player.play(music);
        ElementLogger.logAudition(false);
      }
    } else {
      // no playable source yet, fetch the clip first
      downloadUgcMusic();
    }
  }

  /**
   * Builds a user holding only mSoundAuthorId, which TagResponseEvent fills from mUgcSoundAuthor,
   * and starts the profile activity through the bridge.
   */
  public void openAuthorProfile() {
    QUser user = new QUser(
        getParams().mUgcMusic.mSoundAuthorId,
        null,
        null,
        null,
        null
    );

    activity.startActivity(
        ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(user));
    ElementLogger.logTagProfile();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TagResponseEvent event) {
    // Author fields are copied only when the response names an author; the usage count is replaced
    // whenever a response is present.
    if (event != null && event.response != null) {
      MusicTagResponse response = event.response;
      if (response.mUgcSoundAuthor != null) {
        UgcSoundAuthor author = response.mUgcSoundAuthor;
        getParams().mUgcMusic.mSoundAuthorAvatar = author.mAvatarUrl;
        getParams().mUgcMusic.mSoundAuthorId = author.mUserId;
        getParams().mUgcMusic.mSoundAuthorName = author.mUserName;
        getParams().mUgcMusic.mFollowStatus = author.mFollowStatus;
      }
      List<Feed> musicTagFeeds = event.response.getItems();
      if (!CollectionUtils.isEmpty(musicTagFeeds)) {
        this.feed = musicTagFeeds.get(0);
        getParams().mUgcMusic.mUgcMusicCover = FeedUtils.getThumbnailUrl(feed);
      }
      getParams().mPhotoCount = event.response.mCount;
    }

    // Video URL lookup order: the feed's video URL, then the first URL of the first rate item,
    // then the first CDN URL. mPhotoUrl changes only when one of these is found.
    if (this.feed != null) {
      if (this.feed.mPhoto.mUgcSound != null) {
        getParams().mUgcMusic.mUgcSoundCover = this.feed.mPhoto.mUgcSound.mCoverCdnUrls;
      }
      String url = FeedUtils.getVideoUrl(this.feed);
      if (TextUtils.isEmpty(url)) {
        List<RateUrlItem> urlVideos = FeedUtils.getRateItems(this.feed);
        if (urlVideos.size() > 0) {
          url = urlVideos.get(0).mUrls.get(0).mUrl;
        }
      }
      if (TextUtils.isEmpty(url)) {
        final CDNUrl[] cdnUrls = this.feed.mPhoto.mVideoCdnUrls;
        if (cdnUrls != null && cdnUrls.length > 0) {
          url = cdnUrls[0].mUrl;
        }
      }

      if (!TextUtils.isEmpty(url)) {
        getParams().mUgcMusic.mPhotoUrl = url;
      }
    }

    //refresh all UIs
    updateViews(false);

    // Resolved on every event, so a URL first delivered here becomes playable.
    resolveMusicSource();
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder holder) {
    super.bindParams(params, holder);
    this.producerView.setText(ResourceUtils.getFormattedString(R.string.tag_creator));

    ClickBinder.bind(this.coverView, v -> togglePlayback());
    ClickBinder.bind(this.descView, v -> openAuthorProfile());

    // Passing true hides the producer and description until a response fills in the author.
    updateViews(true);

    activity.registerActivityCallbacks(activityCallback);
    MusicPlayer.getInstance().addListener(playerCallback);
  }

  /**
   * The first call stores the instance and hands it to playerCallback. Later calls copy into it,
   * so the player checks on music keep matching the listener's track.
   */
  public final void setMusic(Music music) {
    if (this.music == null) {
      this.music = music;
      this.playerCallback.setMusic(this.music);
    } else {
      this.music.copyFrom(music);
    }
  }

  public final void updateViews(boolean onFirstLoading) {
    playStatusView.setImageDrawable(DrawableFactory.createRingDrawable(
        R.drawable.ic_music_play_48_shadow, R.drawable.ic_music_pause_48_shadow));
    playStatusView.setVisibility(View.VISIBLE);

    if (onFirstLoading) {
      coverView.setPlaceHolderImage(R.drawable.ic_default_music_cover);
      coverView.setImageUrl(getParams().mUgcMusic.mUgcMusicCover);
    }

    participateCountView.setText(
        ResourceUtils.getFormattedString(R.string.xx_user_used, getParams().mPhotoCount)
    );
    String name =
        ResourceUtils.getFormattedString(R.string.ugc_sounds, getParams().mUgcMusic.mSoundAuthorName);
    // Names over 30 characters are cut to 30 plus "...", so a 35-character string shows as 33
    // characters.
    if (name.length() > 30) {
      name = name.substring(0, 30) + "...";
    }
    nameView.setText(name);

    if (!onFirstLoading) {
      producerView.setVisibility(View.VISIBLE);
      descView.setVisibility(View.VISIBLE);
      descView.setTextColor(ResourceUtils.getColorValue(R.color.color_ff8000));
      if (!TextUtils.isEmpty(getParams().mUgcMusic.mSoundAuthorName)) {
        // The author name is capped at 20 characters before "..." and prefixed with "@"; an empty
        // name leaves the previous text.
        if (getParams().mUgcMusic.mSoundAuthorName.length() > 20) {
          descView.setText("@" + getParams().mUgcMusic.mSoundAuthorName.substring(0, 20) + "...");
        } else {
          descView.setText("@" + getParams().mUgcMusic.mSoundAuthorName);
        }
      }
    } else {
      producerView.setVisibility(View.GONE);
      descView.setVisibility(View.GONE);
    }
  }
}
