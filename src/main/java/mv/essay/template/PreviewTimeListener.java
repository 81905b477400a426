/*
 * Forwards each preview-player time update, in seconds, to the given preview view; every other
 * player event keeps the inherited adapter behavior.
 */
package mv.essay.template;

import com.dalrario.kwik.briledex.essay.MVEssayPreviewView;
import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

public class PreviewTimeListener extends PlayerController.PlayerEventAdapter {
    public final MVEssayPreviewView view;

    public PreviewTimeListener(MVEssayPreviewView view) {
        this.view = view;
    }

    @Override
    public void onTimeUpdate(PreviewPlayer player, double sec) {
        view.setCurrentTime(sec);
    }

}
