/*
 * Detaches the preview player from the player view while the edit page fragment is paused and
 * reattaches it on resume, calling the view's own pause and resume at the same points.
 */
package app.edit.movecrop;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class PlayerLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
   public final VideoPlayerPresenter presenter;

   public PlayerLifecycleCallback(VideoPlayerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
      super.onFragmentPaused(fragmentManager, fragment);
      this.presenter.playerView.onPause();
      this.presenter.playerView.setPreviewPlayer(null);
   }

   @Override
   public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
      super.onFragmentResumed(fragmentManager, fragment);
      // Reattaches only when the view has no player, as after a pause cleared it;
      // PlayerStateListener may set one first when a player is prepared.
      if (this.presenter.playerView.getPlayer() == null) {
         this.presenter.playerView.setPreviewPlayer(this.presenter.playerController.getPlayer());
      }

      this.presenter.playerView.onResume();
   }
}
