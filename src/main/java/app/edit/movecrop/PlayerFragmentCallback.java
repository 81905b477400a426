/*
 * Pauses, resumes and releases the shared player as the edit page fragment moves through its
 * lifecycle; PreviewPresenter registers it. On pause it records whether playback was running and
 * pauses. On resume it plays, then pauses again if playback had not been running. On stop it
 * releases the player unless it is already released.
 */
package app.edit.movecrop;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class PlayerFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
   public final PreviewPresenter presenter;
   // Whether playback was running before the fragment paused, so a paused player stays paused afterwards.
   public boolean wasPlaying = true;

   public PlayerFragmentCallback(PreviewPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
      super.onFragmentPaused(fragmentManager, fragment);
      if (!this.presenter.playerController.isReleased()) {
         this.wasPlaying = this.presenter.playerController.isPlaying();
         this.presenter.playerController.pausePlayer();
      }

   }

   @Override
   public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
      super.onFragmentResumed(fragmentManager, fragment);
      // Play runs even when wasPlaying is false and is paused at once. Since wasPlaying starts as
      // true, the first resume leaves the player playing.
      this.presenter.playerController.play();
      if (!this.wasPlaying) {
         this.presenter.playerController.pausePlayer();
      }

   }

   @Override
   public void onFragmentStopped(FragmentManager fragmentManager, Fragment fragment) {
      super.onFragmentStopped(fragmentManager, fragment);
      if (!this.presenter.playerController.isReleased()) {
         this.presenter.playerController.releasePlayer();
      }

   }
}
