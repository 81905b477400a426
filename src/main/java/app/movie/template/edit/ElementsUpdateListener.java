/*
 * On each BuildStepFinished event, copies picked media paths onto the template elements and then
 * gives that same list to the adapter with a full refresh.
 */
package app.movie.template.edit;

import app.core.main.event.bus.Subscriber;
import f.j.d.mvtemplate.TemplateAdapter;
import app.briledex.build.state.BuildStepFinished;

public class ElementsUpdateListener extends Subscriber<BuildStepFinished> {

  public final ElementListPresenter presenter;
  public final TemplateAdapter adapter;

  public ElementsUpdateListener(ElementListPresenter presenter,
      TemplateAdapter adapter) {
    this.presenter = presenter;
    this.adapter = adapter;
  }

  @Override
  public void onEvent(BuildStepFinished event) {
    // Paths are assigned first so the adapter's items carry the current replace paths when it
    // redraws.
    presenter.assignReplacePaths(presenter.model().mTemplateElements);
    adapter.setItems(presenter.model().mTemplateElements);
    adapter.notifyDataSetChanged();
  }

}
