/*
 * Drives the share button of the music tag page. onCreate finds the button, and bindParams then
 * gives it its icon and click handler. onCreate must therefore run first, or shareButton is null.
 * A click logs the event and opens a topic share for the current model.
 */
package app.music.tag.ui;

import android.view.View;
import android.widget.ImageButton;

import app.analytics.Analytics;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.share2.ShareFactory;
import app.music.model.MusicInfo2;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import app.tag.music.TagMusicUtil;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

public final class TagSharePresenter extends BaseTagPresenter<MusicTagIntentParams> {
  public ImageButton shareButton;

  @Override
  public void onCreate() {
    super.onCreate();

    shareButton = (ImageButton) getView().findViewById(R.id.share_view);
  }

  public final void logShareClick() {
    // The same "CLICK_SHARE" label is sent to both the action log and Analytics.
    ActionLogBuilder builder = LogBuilders.newActionBuilder();
    builder.setLabel("CLICK_SHARE");
    builder.send();

    Analytics.getInstance().logEvent("CLICK_SHARE");
  }

  public void onShareClick() {
    logShareClick();

    // Without a sound photo only the music is shared; with one, MusicInfo2 receives both the UGC
    // music and the music.
    if (!TagMusicUtil.hasSoundPhoto(getModel().mUgcMusic)) {
      ShareFactory.createTopicShare(activity, new MusicInfo2(getModel().mMusic));
    } else {
      ShareFactory.createTopicShare(activity,
          new MusicInfo2(getModel().mUgcMusic, getModel().mMusic));
    }
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder pageHolder) {
    super.bindParams(params, pageHolder);
    shareButton.setVisibility(View.VISIBLE);
    // The icon is a progress ring drawable built from the share icon and the translucent black
    // color, with 0 and false as its last arguments.
    shareButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_titlebar_share,
        R.color.color_000000_alpha_54, 0, false));
    shareButton.setVisibility(View.VISIBLE);
    ClickBinder.bindClick(shareButton, view -> onShareClick());
  }
}
