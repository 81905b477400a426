/*
 * Starts the shared location provider; initClient queues it on the IO executor right after
 * creating the client.
 */
package app.location.task;

public final class LocationInitTask implements Runnable {

    @Override
    public void run() {
        LocationManager2.getClient().start();
    }
}
