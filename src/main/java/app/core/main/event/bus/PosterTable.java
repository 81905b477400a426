/*
 * Maps integer dispatch modes to the three Poster implementations; EventBus.postWithMode looks its
 * mode up here, so a new mode needs its own put in this constructor.
 */
package app.core.main.event.bus;

import android.util.SparseArray;

import app.core.main.event.bus.poster.BackgroundPoster;
import app.core.main.event.bus.poster.CurrentThreadPoster;
import app.core.main.event.bus.poster.MainPoster;
import app.core.main.event.bus.poster.Poster;

public final class PosterTable extends SparseArray<Poster> {

    public PosterTable() {
        // mode 1: main thread, 2: background thread, 0: calling thread
        put(1, new MainPoster());
        put(2, new BackgroundPoster());
        put(0, new CurrentThreadPoster());
    }
}
