/*
 * Shows the music name in a TextView and keeps it current from EventBus events handled on the main
 * thread. bindParams draws the first title. A TagResponseEvent may replace the model's name, while
 * a MusicEvent changes only the displayed text. The presenter is registered from onCreate until
 * onDestroy.
 */
package app.music.tag.ui;

import android.text.TextUtils;
import android.widget.TextView;

import app.common.ResourceUtils;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import app.tag.event.MusicEvent;
import app.tag.event.TagResponseEvent;
import app.tag.music.TagMusicUtil;
import app.util.StringUtils2;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class TagMusicNamePresenter extends BaseTagPresenter<MusicTagIntentParams> {
  @Override
  public void onCreate() {
    super.onCreate();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TagResponseEvent event) {
    Music music = TagMusicUtil.extractMusic(event.response);

    // Only a non-empty name overwrites the model, so a response without a name keeps the old one;
    // the title is redrawn either way.
    if (music != null && !TextUtils.isEmpty(music.mName)) {
      getModel().mMusic.mName = music.mName;
    }
    updateTitle(getModel());
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder pageHolder) {
    super.bindParams(params, pageHolder);
    updateTitle(params);
  }

  public final void updateTitle(MusicTagIntentParams params) {
    TextView tagName = (TextView) getView();
    // A null name is shown as empty text.
    tagName.setText(StringUtils2.emptyIfNull((CharSequence) params.mMusic.mName));
    // Sound-photo music gets the color_ff8000 color, and any other music gets the translucent
    // black color.
    if (TagMusicUtil.hasSoundPhoto(params.mUgcMusic)) {
      tagName.setTextColor(ResourceUtils.getColorValue(R.color.color_ff8000));
    } else {
      tagName.setTextColor(
          ResourceUtils.getColorValue(R.color.color_000000_alpha_72));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MusicEvent event) {
    // Changes the text but neither the model nor the color, so a later updateTitle brings back the
    // model's name.
    if (event.music != null && !TextUtils.isEmpty(event.music.mName)) {
      ((TextView) getView()).setText(event.music.mName);
    }
  }
}
