/*
 * Groups the five presenters of the trim sheet, each added with a view id from the sheet layout;
 * TrimFragment creates the group on its content view and then binds it.
 */
package app.edit.trim.ui;

import com.dalrario.kwik.edit.R;

import app.clip.trim.ClipBasePresenter;
import app.clip.trim.VideoTrimPresenter;
import app.edit.trim.TrimFragment;

public final class TrimPresenterGroup extends ClipBasePresenter {
    public TrimPresenterGroup(TrimFragment.OnTrimListener listener) {
        add(R.id.left_btn, new LeftButtonPresenter());
        add(R.id.play_btn, new PlayButtonPresenter());
        add(R.id.right_btn, new ConfirmButtonPresenter(listener));
        add(R.id.video_choose_duration, new DurationPresenter());
        add(R.id.video_trimmer, new VideoTrimPresenter());
    }
}
