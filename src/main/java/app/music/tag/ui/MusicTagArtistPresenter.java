/*
 * Shows the artist line for a music tag and refreshes it when a tag response arrives over
 * EventBus. Registration lasts from onBind to onUnbind. bindParams sets the text colour and the
 * first text. Each TagResponseEvent merges type, description and artist into the shared params
 * before redrawing.
 */
package app.music.tag.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.tag.event.TagResponseEvent;
import app.tag.music.TagMusicUtil;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import app.music.MusicSourceType;
import app.common.ResourceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presents the artist name of the music tag's origin music.
 */
public final class MusicTagArtistPresenter extends BaseTagPresenter<MusicTagIntentParams> {

  @Override
  public void onBind() {
    super.onBind();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TagResponseEvent event) {
    // Type and description are overwritten from the response whenever music is extracted, but the
    // artist only when non-empty, so a known name is not blanked.
    final Music music = TagMusicUtil.extractMusic(event.response);
    if (music != null) {
      getParams().mMusic.mType = music.mType;
      getParams().mMusic.mDescription = music.mDescription;
      if (!TextUtils.isEmpty(music.mArtist)) {
        getParams().mMusic.mArtist = music.mArtist;
      }
    }
    updateArtistText(getParams());
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder holder) {
    super.bindParams(params, holder);

    final TextView view = (TextView) getView();
    view.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_54));

    updateArtistText(params);
  }

  public final void updateArtistText(MusicTagIntentParams params) {
    // Text is set only for types that MusicSourceType marks special; for other types the view
    // keeps whatever it had. Type 3 shows the description instead of the artist, and either falls
    // back to the unknown-artist string when empty.
    if (MusicSourceType.isSpecialType(params.mMusic.mType)) {
      if (params.mMusic.mType != 3) {
        ((TextView) getView()).setText(
          TextUtils.isEmpty(params.mMusic.mArtist) ? ResourceUtils.getFormattedString(R.string.unknown_artist) : params.mMusic.mArtist);
      } else {
        ((TextView) getView()).setText(TextUtils.isEmpty(params.mMusic.mDescription) ? ResourceUtils
          .getFormattedString(R.string.unknown_artist) : params.mMusic.mDescription);
      }
    }
  }
}
