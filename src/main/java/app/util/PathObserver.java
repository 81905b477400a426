/*
 * Forwards each FileObserver event to every listener registered for watchedPath, found in the map
 * of FileWatcher.getInstance(). Listeners run while that instance's monitor is held, so a watch
 * call from another thread waits until dispatch ends.
 */
package app.util;

import android.os.FileObserver;

import java.util.Set;

public class PathObserver extends FileObserver {
    public final FileWatcher owner;
    public final String watchedPath;

    public PathObserver(FileWatcher owner, String path, String watchedPath) {
        super(path);
        this.owner = owner;
        this.watchedPath = watchedPath;
    }

    @Override
    public void onEvent(int event, String path) {
        FileWatcher instance = FileWatcher.getInstance();
        synchronized (instance) {
            Set<FileWatcher.FileChangeListener> listeners = instance.listeners.get(watchedPath);
            if (listeners != null) {
                for (FileWatcher.FileChangeListener listener : listeners) {
                    listener.onFileEvent(event, path);
                }
            }
        }
    }
}
