/*
 * Hides its view: after the base class binds the params, the bound view is set to GONE so it takes
 * no layout space.
 */
package app.music.tag.ui;

import android.view.View;

import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;

public final class TagHiddenPresenter extends BaseTagPresenter<MusicTagIntentParams> {
  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder pageHolder) {
    super.bindParams(params, pageHolder);

    getView().setVisibility(View.GONE);
  }
}
