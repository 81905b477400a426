/*
 * Restarts the existing provider; startLocating queues it on the IO executor after reattaching the
 * callback.
 */
package app.location.task;

public final class LocationRestartTask implements Runnable {
    @Override
    public void run() {
        LocationManager2.getClient().start();
    }
}
