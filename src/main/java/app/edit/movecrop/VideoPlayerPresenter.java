/*
 * Shows the preview player in the player view and sizes the view to the project. At init it
 * registers fragment and player listeners and two bus subscribers, sizes the layout, attaches the
 * current player and resumes the view. Player-state events arrive through applyState, which keeps
 * the latest one in currentState so that a refresh can replay it.
 */
package app.edit.movecrop;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.widget.VideoEditPlayerView;

import app.edit.movecrop.PlayerStateEvent;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.PreviewSizeCalculator;
import app.edit.project.StickerAnimator;

public final class VideoPlayerPresenter extends BasePresenter {
   /**
    * Null until the first player-state event; PlayerRefreshListener skips its replay while this is
    * null.
    */
   public PlayerStateEvent currentState;
   public VideoEditPlayerView playerView;

   @Override
   public void bindViews() {
      super.bindViews();
      this.playerView = (VideoEditPlayerView)this.findViewById(R.id.player_view);
   }

   public final void updateLayoutSize() {
      if (this.isDetached()) {
         return;
      }
      // Pair.first is used as the width and Pair.second as the height, both computed from the
      // editor project.
      Pair pair = PreviewSizeCalculator.computePreviewSize(getSession().mEditorSdkProject);
      ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
      layoutParams.width = (Integer)pair.first;
      layoutParams.height = (Integer)pair.second;
      this.playerView.setVisibility(View.VISIBLE);
   }

   @Override
   public void onInit(EditSessionState session, PeldaLiaContext context) {
      super.onInit(session, context);
      this.addFragmentCallback(new PlayerLifecycleCallback(this));
      this.playerController.addListener(new PlayerStateListener(this));
      this.actionDispatcher.register(new EditEventListener(this));
      this.actionDispatcher.register(new PlayerRefreshListener(this));
      this.updateLayoutSize();
      this.playerView.setPreviewPlayer(this.playerController.getPlayer());
      this.playerView.onResume();
   }

   public void applyState(PlayerStateEvent state) {
      this.currentState = state;
      boolean enabled;
      // Only status 2 enables the view; any other status, such as 1, disables it.
      if(state.status == 2) {
         enabled = true;
      } else {
         enabled = false;
      }
      this.playerView.setEnabled(enabled);
      StickerAnimator.animateStickerView(this.playerView, state);
   }
}
