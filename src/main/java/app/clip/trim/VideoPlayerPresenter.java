/*
 * Shows the preview player and sizes it to the project's aspect ratio inside its parent. onBind
 * attaches the current player, registers listeners that reattach it after preparation and across
 * fragment pause and resume, seeks to the clip start and then fits the view, waiting for layout
 * when the parent has no size yet.
 */
package app.clip.trim;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.widget.VideoEditPlayerView;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;

public final class VideoPlayerPresenter extends ClipBasePresenter {

    public VideoEditPlayerView playerView;

    @Override
    public void onCreate() {
        super.onCreate();
        playerView = findViewById(R.id.player_view);
    }

    public void fitPlayerToParent() {
        View parentView = (View) playerView.getParent();
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        if (parentWidth == 0 || parentHeight == 0) {
            // Parent is not laid out yet; retry once it is.
            parentView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new LayoutWaitListener(this, parentView));
            return;
        }
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        EditSessionState sessionState = getModel();
        float projectRatio = (float) EditorSdk2Utils.getComputedWidth(sessionState.editorProject) / EditorSdk2Utils.getComputedHeight(sessionState.editorProject);
        float parentRatio = (float) parentWidth / parentHeight;
        // A project narrower than its parent fills the height and wraps the width; otherwise it
        // fills the width, e.g. 720x1280 (0.5625) in a 1080x1200 parent (0.9) gets a MATCH_PARENT
        // height.
        if (projectRatio < parentRatio) {
            // Layout is requested only when the params actually change, so repeated fits cost no
            // extra layout pass.
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT ||
                    layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerView.requestLayout();
            }
        } else {
            if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT ||
                    layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                playerView.requestLayout();
            }
        }
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);
        addFragmentCallback(new PlayerLifecycleCallback(this));
        playerController.addListener(new PlayerAttachListener(this));

        // Attaches whatever player exists now; PlayerAttachListener covers a later prepare.
        playerView.setPreviewPlayer(playerController.getPlayer());

        float ratio = (float) EditorSdk2Utils.getComputedWidth(editSessionState.editorProject) / EditorSdk2Utils.getComputedHeight(editSessionState.editorProject);
        playerView.setRatio(ratio);
        playerView.setVisibility(View.VISIBLE);
        playerView.onResume();
        // Clip start is stored in milliseconds but seekTo takes seconds, so 1500 ms seeks to 1.5
        // s.
        playerController.seekTo(editSessionState.clipResult.mClipStartTime / 1000.0);
        fitPlayerToParent();
    }
}
