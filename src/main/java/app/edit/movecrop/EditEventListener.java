/*
 * Forwards each player-state event from the action bus to VideoPlayerPresenter.applyState, which
 * stores it and updates the player view.
 */
package app.edit.movecrop;

import app.edit.movecrop.PlayerStateEvent;
import app.core.main.event.bus.Subscriber;

public class EditEventListener extends Subscriber<PlayerStateEvent> {
   public final VideoPlayerPresenter presenter;

   public EditEventListener(VideoPlayerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onEvent(PlayerStateEvent event) {
      this.presenter.applyState(event);
   }
}
