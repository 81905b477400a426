/*
 * Runs on the shared executor and releases the player held by its DelayedReleaseTask.
 */
package app.torlato;

public class PlayerReleaseTask implements Runnable {

    public final DelayedReleaseTask owner;

    public PlayerReleaseTask(DelayedReleaseTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.release();
    }
}
