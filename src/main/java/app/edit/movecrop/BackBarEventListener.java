/*
 * Listens for progress events and passes each event's progress value to ViewUtils, which sets the
 * visibility of the back bar's title layout; BackBarPresenter registers it at init.
 */
package app.edit.movecrop;

import android.view.View;

import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.core.main.event.bus.Subscriber;
import app.util.ViewUtils;

public class BackBarEventListener extends Subscriber<PeldaLiaProgressEvent> {
   public final BackBarPresenter backBar;

   public BackBarEventListener(BackBarPresenter backBar) {
      this.backBar = backBar;
   }

   @Override
   public void onEvent(PeldaLiaProgressEvent event) {
      ViewUtils.setVisibility((View) this.backBar.titleBackLayout, event.progress, true);
   }
}
