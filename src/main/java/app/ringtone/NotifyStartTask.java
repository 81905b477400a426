/*
 * Delivers a start event for one feed and is meant to run on the UI thread. The feed's registered
 * task listener, looked up by photo id, hears it first, then every global listener of the manager.
 */
package app.ringtone;

import com.dalrario.kwik.model.Feed;

import app.feed.user.FeedUtils;

public class NotifyStartTask implements Runnable {
    public final RingtoneDownloadManager manager;
    public final Feed feed;

    public NotifyStartTask(RingtoneDownloadManager manager, Feed feed) {
        this.manager = manager;
        this.feed = feed;
    }

    @Override
    public void run() {
        RingtoneDownloadManager.DownloadTask task = manager.tasks.get(FeedUtils.getPhotoId(feed));
        if (task != null) {
            task.listener.onStart(feed);
        }
        for (RingtoneDownloadManager.Listener l : manager.listeners) {
            l.onStart(feed);
        }
    }
}
