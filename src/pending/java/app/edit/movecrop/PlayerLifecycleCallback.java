package app.edit.movecrop;

import androidx.fragment.app.Fragment;

import b.m.a.n_2;

public class PlayerLifecycleCallback extends n_2.b_2 {
   public final VideoPlayerPresenter presenter;

   public PlayerLifecycleCallback(VideoPlayerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void c(n_2 fragmentManager, Fragment fragment) {
      super.c(fragmentManager, fragment);
      // Pauses the view and detaches it from the player. d attaches the controller's player again
      // only if none is set, then resumes the view.
      this.presenter.playerView.onPause();
      this.presenter.playerView.setPreviewPlayer(null);
   }

   @Override
   public void d(n_2 fragmentManager, Fragment fragment) {
      super.d(fragmentManager, fragment);
      if (this.presenter.playerView.getPlayer() == null) {
         this.presenter.playerView.setPreviewPlayer(this.presenter.playerController.getPlayer());
      }

      this.presenter.playerView.onResume();
   }
}
