/*
 * Binds the back image button to the host activity's back handling. onBind looks the button up, so
 * it must run before bindParams, which themes the button and wires its click.
 */
package app.music.tag.ui;

import android.widget.ImageButton;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

import f.j.d.theme.view.ThemeViews;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import app.util.click.ClickBinder;

public final class BackButtonPresenter extends BaseTagPresenter<MusicTagIntentParams> {
  public ImageButton backButton;

  @Override
  public void onBind() {
    super.onBind();
    backButton = (ImageButton) getView().findViewById(R.id.back_view);
  }

  public void onBackClicked() {
    // Goes through the activity so a tap behaves like the system back key.
    getHolder().activity.onBackPressed();
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder holder) {
    super.bindParams(params, holder);
    ThemeViews.applyDefaultImage(backButton);
    ClickBinder.bind(this.backButton, v -> onBackClicked());
  }
}
