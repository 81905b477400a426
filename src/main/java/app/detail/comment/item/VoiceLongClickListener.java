/*
 * Handles a long press on the voice chip by opening the comment options menu for that row's
 * comment and Feed. The menu is stored on the presenter so that onDestroy can dismiss it.
 */
package app.detail.comment.item;

import android.view.View;

import app.activity.BaseActivity;
import app.core.main.detail.comment.event.CommentMenuEvent;
import comment.action.CommentOptionsMenu;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import org.greenrobot.eventbus.EventBus;

public class VoiceLongClickListener implements View.OnLongClickListener {
    public final VoicePresenter presenter;

    public VoiceLongClickListener(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {
        VoicePresenter.setAnimTask(presenter, new CommentOptionsMenu((DetailComment) VoicePresenter.getCommentValue(presenter), (Feed) presenter.getExtra(100)));
        VoicePresenter.getAnimTask(presenter).show((BaseActivity) presenter.getActivity(), presenter.getFragment());
        // Each VoicePresenter subscribes to this event and stops playback, so opening a menu
        // silences whichever row is playing.
        EventBus.getDefault().post(new CommentMenuEvent());
        // Returning true consumes the press, so the click listener does not also fire.
        return true;
    }
}
