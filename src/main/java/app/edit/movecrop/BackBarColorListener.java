/*
 * Listens for progress events on the bus and passes each event's progress value to ViewUtils,
 * which sets the visibility of the background presenter's view.
 */
package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.core.main.event.bus.Subscriber;
import app.util.ViewUtils;

public class BackBarColorListener extends Subscriber<PeldaLiaProgressEvent> {
   public final BackgroundPresenter presenter;

   public BackBarColorListener(BackgroundPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onEvent(PeldaLiaProgressEvent event) {
      ViewUtils.setVisibility(this.presenter.backgroundView, event.progress, true);
   }
}
