package app.receipt;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages on their way out, by client seq: those waiting for the server's ack (pending, until
 * removed on failure or confirmed by the ack), and those whose media channel is tracked while their
 * files upload.
 */
public final class PendingSendTracker {
  private static final PendingSendTracker INSTANCE = new PendingSendTracker();

  private final Set<Long> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
  private final Set<Long> tracked = Collections.newSetFromMap(new ConcurrentHashMap<>());

  public static PendingSendTracker getInstance() {
    return INSTANCE;
  }

  public void markPending(long clientSeq) {
    pending.add(clientSeq);
  }

  public void removePending(long clientSeq) {
    pending.remove(clientSeq);
  }

  public void markConfirmed(long clientSeq) {
    pending.remove(clientSeq);
  }

  public boolean isPending(long clientSeq) {
    return pending.contains(clientSeq);
  }

  public void track(long clientSeq) {
    tracked.add(clientSeq);
  }

  public void remove(long clientSeq) {
    tracked.remove(clientSeq);
  }

  public boolean contains(long clientSeq) {
    return tracked.contains(clientSeq);
  }
}
