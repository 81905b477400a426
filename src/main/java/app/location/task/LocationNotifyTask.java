/*
 * Delivers the point held by a LocationUpdateTask to every registered CoordinateListener;
 * LocationUpdateTask posts it through HandlerUtils.
 */
package app.location.task;

import app.geo.CoordinateListener;
import net.galtator.SafeRunnable;

import java.util.ArrayList;

public class LocationNotifyTask extends SafeRunnable {

    public final LocationUpdateTask updateTask;

    public LocationNotifyTask(LocationUpdateTask task) {
        this.updateTask = task;
    }

    @Override
    public void safeRun() {
        // The loop walks the live ArrayList, so a listener that adds or removes listeners inside
        // onCoordinateSelected triggers ConcurrentModificationException.
        for (CoordinateListener listener :
                (ArrayList<CoordinateListener>) LocationManager2.getListeners()) {
            listener.onCoordinateSelected(updateTask.locator);
        }
    }
}
