/*
 * Event subscriber that rebuilds the project's animated sub-assets through
 * ElementListPresenter.buildAnimatedSubAssets on each BuildStepSaved event.
 */
package app.movie.template.edit;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.state.BuildStepSaved;

public class ElementRefreshListener extends Subscriber<BuildStepSaved> {

  public final ElementListPresenter presenter;

  public ElementRefreshListener(ElementListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(BuildStepSaved event) {
    presenter.buildAnimatedSubAssets();
  }

}
