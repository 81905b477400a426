/*
 * Builds the music tag page from three child presenters: back button, header and shoot button. The
 * back and shoot presenters are attached by view id, and the header is registered under 0.
 */
package app.music.tag.ui;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.tag.ui.BaseTagPresenter;

public final class TagPresenterGroup extends BaseTagPresenter<MusicTagIntentParams> {
  public TagPresenterGroup() {
    addPresenter(R.id.back_view, new BackButtonPresenter());
    addPresenter(0, new MusicTagHeaderPresenter());
    addPresenter(R.id.shoot_container, new TagShootPresenter());
  }
}
