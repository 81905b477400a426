/*
 * On a refresh event, recomputes the player view size from the project, then replays the last
 * stored player state, if any, so the enabled state and animation are reapplied after the resize.
 */
package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaRefreshEvent;
import app.edit.movecrop.PlayerStateEvent;
import app.core.main.event.bus.Subscriber;

public class PlayerRefreshListener extends Subscriber<PeldaLiaRefreshEvent> {
   public final VideoPlayerPresenter presenter;

   public PlayerRefreshListener(VideoPlayerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onEvent(PeldaLiaRefreshEvent event) {
      this.presenter.updateLayoutSize();
      if (this.presenter.currentState != null) {
         this.presenter.applyState(new PlayerStateEvent(this.presenter.currentState, 0));
      }

   }
}
