/*
 * Keeps one FileObserver and an ordered listener set per absolute path, reached through a lazily
 * created shared instance. watch registers a listener and always replaces that path's observer
 * with a new PathObserver. On each event the PathObserver reads the shared instance's listener map
 * under its monitor, the same lock watch holds.
 */
package app.util;

import android.os.FileObserver;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class FileWatcher {
    public Map<String, FileObserver> observers = new HashMap<>();
    public Map<String, Set<FileChangeListener>> listeners = new HashMap<>();

    public FileWatcher() {
    }

    public static FileWatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void watch(File file, FileChangeListener listener) {
        String filePath = file.getAbsolutePath();
        Set<FileChangeListener> listeners = this.listeners.get(filePath);
        if (listeners == null) {
            listeners = new LinkedHashSet<>();
            this.listeners.put(filePath, listeners);
        }

        // A listener already in the set is not added twice, and the order of first registration is
        // the order of calls.
        listeners.add(listener);

        FileObserver observer = observers.get(filePath);
        if (observer != null) {
            observer.stopWatching();
        }

        observer = new PathObserver(this, filePath, filePath);
        observer.startWatching();
        observers.put(filePath, observer);
    }

    public interface FileChangeListener {
        void onFileEvent(int event, String path);
    }

    private static final class InstanceHolder {
        public static final FileWatcher INSTANCE = new FileWatcher();
    }
}
