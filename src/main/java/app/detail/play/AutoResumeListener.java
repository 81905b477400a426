/*
 * Player listener that keeps its presenter's resumeOnReady flag in step with player events: an
 * error sets it so the next resume check replays, and setting a new data source clears it.
 */
package app.detail.play;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;

public class AutoResumeListener extends EmptyPlayerListener {

    public final AutoResumePresenter presenter;

    public AutoResumeListener(AutoResumePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        presenter.resumeOnReady = true;
    }

    @Override
    public void onDataSourceSet(DataSource dataSource) {
        super.onDataSourceSet(dataSource);
        presenter.resumeOnReady = false;
    }
}
