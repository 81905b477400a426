/*
 * Groups the trim screen's child presenters in one container; each child is added with either a
 * view id or 0, and the container's own onBind adds nothing beyond the base binding.
 */
package app.clip.trim;

import com.dalrario.kwik.edit.R;

import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;

public final class ClipEditPresenters extends ClipBasePresenter {

    {
        add(0, new PreviewLoadPresenter());
        add(0, new TrimActionBarPresenter());
        add(R.id.video_choose_duration, new ClipDurationPresenter());
        add(R.id.player_view, new VideoPlayerPresenter());
        add(R.id.video_trimmer, new VideoTrimPresenter());
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);
    }
}
