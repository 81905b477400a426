/*
 * On each progress report, sets the owning TorlaToPlayer's ready flag to whether stats.b has
 * reached stats.c.
 */
package app.torlato;

import f.l.o.f.c_2;

public class CompletionStatsListener extends AbstractPlayerEventListener {

    public final TorlaToPlayer owner;

    public CompletionStatsListener(TorlaToPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean isTransferable() {
        return false;
    }

    @Override
    public void onProgress(c_2 stats) {
        super.onProgress(stats);
        // When stats.c is 0, any stats.b of 0 or more counts as done.
        boolean done = stats.b >= stats.c;
        owner.ready = done;
    }
}
