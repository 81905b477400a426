/*
 * Controls the shared player for the page. At init it registers the fragment lifecycle callback,
 * turns on looping and A/V sync, and starts playback. On release it also releases the page state,
 * but only while the presenter is still bound.
 */
package app.edit.movecrop;

import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;

public final class PreviewPresenter extends BasePresenter {
   @Override
   public void release() {
      super.release();
      if (this.isBound()) {
         this.getState().pageState.release();
      }

   }

   @Override
   public void onInit(EditSessionState session, PeldaLiaContext context) {
      super.onInit(session, context);
      this.addFragmentCallback(new PlayerFragmentCallback(this));
      this.playerController.setLoopEnabled(true);
      this.playerController.setAvSyncEnabled(true);
      this.playerController.play();
   }
}
