package video.edit.crop.ui;

import androidx.fragment.app.Fragment;

import b.m.a.n_2;

public class FragmentCallbacks extends n_2.b_2 {

    private final PlayControlPresenter presenter;

    public FragmentCallbacks(PlayControlPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Re-applies the last play or pause choice, so the player and the button agree again.
     */
    @Override
    public void d(n_2 fm, Fragment f) {
        if (presenter.playing) {
            presenter.play();
        } else {
            presenter.pause();
        }
    }

}
