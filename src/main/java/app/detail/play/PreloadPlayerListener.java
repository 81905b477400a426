/*
 * Player listener that resets PreloadPresenter.preloaded when a data source is being prepared or
 * has been set, so the next item can be preloaded again for the new source. On start it calls
 * tryPreload at once if PrefetchManager already records this feed's photo id as preloaded.
 */
package app.detail.play;

import android.util.Log;

import app.detail.helpers.PrefetchManager;
import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class PreloadPlayerListener extends EmptyPlayerListener {

    public final PreloadPresenter presenter;

    public PreloadPlayerListener(PreloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepareDataSource(Player.DeferredScope deferredScope, DataSource dataSource) {
        super.onPrepareDataSource(deferredScope, dataSource);
        presenter.preloaded = false;
    }

    @Override
    public void onDataSourceSet(DataSource dataSource) {
        super.onDataSourceSet(dataSource);
        presenter.preloaded = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PrefetchManager.isPhotoPreloaded(presenter.getModel().feed.mPhoto.mId)) {
            Log.i("DetailPlay", "match preload condition in onStart: " + presenter.getCallerContext().getDebugInfo());
            presenter.tryPreload();
        }
    }
}
