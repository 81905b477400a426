/*
 * On each PeldaLiaPlayEvent, passes the model's own mosaic action list back to setMosaicActions,
 * which skips copying that same list and rebuilds the overlay regions from it.
 */
package app.edit.movecrop;

import app.core.main.event.bus.Subscriber;
import app.edit.movecrop.event.PeldaLiaPlayEvent;

public class MosaicActionSubscriber extends Subscriber<PeldaLiaPlayEvent> {

  public final MosaicPresenter presenter;

  public MosaicActionSubscriber(MosaicPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaPlayEvent event) {
    presenter.setMosaicActions(MosaicPresenter.getMosaicModel(presenter).mMosaicActions);
  }
}
