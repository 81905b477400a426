/*
 * Callable that, holding the cache's monitor, re-reads the given cache's journal, rebuilds it when
 * the cache says a rebuild is needed, then sets the redundant-operation count to zero.
 */
package app.diskcache;

import java.io.IOException;
import java.util.concurrent.Callable;

public class JournalRebuildTask implements Callable<Void> {
    public final DiskLruCache cache;

    public JournalRebuildTask(DiskLruCache target) {
        this.cache = target;
    }

    public Void call() throws IOException {
        synchronized (this.cache) {
            // With no journal there is nothing to read or rebuild, so the task returns at once.
            if (DiskLruCache.getJournal(this.cache) == null) {
                return null;
            }
            DiskLruCache.readJournal(this.cache);
            if (DiskLruCache.needsRebuild(this.cache)) {
                DiskLruCache.rebuildJournal(this.cache);
                DiskLruCache.setRedundantOpCount(this.cache, 0);
            }
            return null;
        }
    }
}
