/*
 * List of runnables held for one TorlaToPlayer.release. That method hands an instance to each
 * listener as the deferred scope, then after detaching callbacks runs the list in insertion order
 * on its own thread and clears it.
 */
package app.torlato;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeferredActions implements Player.DeferredScope {
    public final List<Runnable> pendingRunnables = new ArrayList();
    public final Player player;

    public DeferredActions(Player player) {
        this.player = player;
    }

    public void clearPending() {
        this.pendingRunnables.clear();
    }

    public void runPending() {
        Iterator i = this.pendingRunnables.iterator();

        while (i.hasNext()) {
            Runnable r = (Runnable) i.next();
            r.run();
        }

    }
}
