/*
 * Turns transfer progress reports into buffering percentages for the TorlaToPlayer's
 * PlayerListeners. Each report is re-posted through HandlerUtils, so the calculation and the
 * callbacks run later, on that thread. onProgress sends the highest ratio seen so far, multiplied
 * by 100, and onFinished sends 100.
 */
package app.torlato;

import app.util.HandlerUtils;

import f.l.o.f.c_2;

import java.util.Iterator;

public class ProgressStatsListener extends AbstractPlayerEventListener {

    public final TorlaToPlayer owner;

    public ProgressStatsListener(TorlaToPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean isTransferable() {
        return false;
    }

    @Override
    public void onProgress(final c_2 stats) {
        super.onProgress(stats);
        // Listeners are called on the HandlerUtils thread while holding the TorlaToPlayer lock, and
        // are skipped while the player state is 7.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                synchronized (owner) {
                    if (owner.state != 7) {
                        Iterator iterator = owner.playerListeners.iterator();

                        while (true) {
                            PlayerListener listener;
                            if (!iterator.hasNext()) {
                                break;
                            }

                            listener = (PlayerListener) iterator.next();
                            // Ratio of stats.b to stats.c, for example 250 / 1000 = 0.25, reported
                            // as 25. When stats.c is 0 the division yields infinity or NaN, and
                            // neither is ever stored.
                            double prog = (double) stats.b / (double) stats.c;
                            // Reported progress never moves backwards
                            if (owner.lastPosition < prog && !Double.isInfinite(prog)) {
                                owner.lastPosition = prog;
                            }

                            // The cast truncates, so a ratio of 0.257 is reported as 25. The ratio
                            // is recomputed for each listener, but every listener in one pass
                            // receives the same value.
                            listener.onBufferingUpdate((int) (owner.lastPosition * 100));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onFinished(final c_2 stats) {
        // No ratio is computed here and lastPosition is left unchanged; each listener simply
        // receives 100.
        super.onFinished(stats);
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                synchronized (owner) {
                    if (owner.state != 7) {
                        Iterator iterator = owner.playerListeners.iterator();

                        while (true) {
                            PlayerListener listener;
                            if (!iterator.hasNext()) {
                                break;
                            }

                            listener = (PlayerListener) iterator.next();
                            listener.onBufferingUpdate(100);
                        }
                    }
                }
            }
        });
    }
}
