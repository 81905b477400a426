/*
 * Process-wide singleton that plays one Music at a time through a TorlaToPlayer and passes state
 * changes to registered PlayerListener objects. startPlayback releases any previous player and
 * builds a new one. If the music changed, it sends onStop to the previous music's listeners, then
 * starts a data source cached under the music URL. Music is compared by identity (==), both in
 * queries and when picking which listeners to notify. The IfCurrent and IfInList helpers act only
 * when the argument holds the current instance. exportToCache blocks its caller until the cache
 * export ends.
 */
package app.music.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalrario.kwik.model.Music;

import app.torlato.DataSource;
import app.torlato.TorlaToPlayer;
import app.torlato.VodCacheListenerAdapter;
import app.torlato.VodCacheManager;
import app.torlato.EmptyPlayerListener;
import app.music.MusicUtils;
import app.util.ThreadPools;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class MusicPlayer {

    /**
     * Null when nothing is loaded; a new instance replaces it on every start.
     */
    private TorlaToPlayer mediaPlayer;
    private Music currentMusic;
    /**
     * Reset to null when playback switches to a different music; other classes read it through
     * progressOf.
     */
    private PlayProgress progress;
    /**
     * Set when pause is requested during preparation; cleared by any other pause and by release.
     * Read through pendingPlayOf.
     */
    private boolean pendingPlay;
    /**
     * Records whether the current music was playing at the last pauseIfCurrent or pauseIfInList
     * call; the resumeIf methods resume only when it is true.
     */
    private boolean wasPlaying;

    /**
     * Bound to the main looper, so progressTask and its listener callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Removing its own queued copies before reposting keeps only one pending, however many times
     * resume posts it. It repeats every 50 ms.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 50);
            updateProgress();
        }
    };

    EmptyPlayerListener mediaListener = new MusicPlayerListener(this);

    /**
     * A HashSet, so adding the same listener twice keeps a single entry.
     */
    private Set<PlayerListener> listeners = new HashSet<>();
    private static MusicPlayer instance;

    private MusicPlayer() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }

        return instance;
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public long getPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.getState() == 3;
    }

    public boolean isPlayingMusic(Music music) {
        // An equal but different Music instance counts as not playing.
        return currentMusic != null && currentMusic == music && isPlaying();
    }

    private boolean isPaused() {
        return mediaPlayer != null && mediaPlayer.getState() == 4;
    }

    public boolean isPausedMusic(Music music) {
        return currentMusic != null && currentMusic == music && isPaused();
    }

    private boolean isPreparing() {
        return mediaPlayer != null && mediaPlayer.getState() == 1;
    }

    private boolean isReady() {
        return mediaPlayer != null && mediaPlayer.getState() == 2;
    }

    /**
     * While preparing, nothing is paused; pendingPlay records the request instead. Listeners get
     * onPause only if the player was actually playing. Always returns true.
     */
    public boolean pause() {
        if (isPreparing()) {
            pendingPlay = true;
            return true;
        }

        pendingPlay = false;

        if (isPlaying()) {
            mediaPlayer.pause();
            notifyPause(currentMusic);
        }

        return true;
    }

    /**
     * Acts only from the paused state; it restarts the 50 ms progress updates.
     */
    public boolean resume() {
        if (isPaused()) {
            mediaPlayer.start();
            notifyResume(currentMusic);
            handler.post(progressTask);
        }

        return true;
    }

    public boolean play(Music music) {
        return startPlayback(music, true);
    }

    /**
     * Throws NullPointerException for a null music or URL before any state changes. The old player
     * is released even when the same music is replayed; in that case no onStop is sent and
     * progress is kept. Example: A playing, then startPlayback(B): the player is released, A's
     * listeners get onStop, progress is cleared, and currentMusic becomes B.
     */
    public boolean startPlayback(final Music music, boolean isLoop) {
        Objects.requireNonNull(music, "music can't be null");
        Objects.requireNonNull(music.mUrl, "music's url can't be null");
        Music lastMusic = currentMusic;

        if (mediaPlayer != null) {
            release();
        }

        mediaPlayer = new TorlaToPlayer();
        mediaPlayer.setLooping(isLoop);

        if (lastMusic != null && lastMusic != music) {
            progress = null;
            notifyStop(lastMusic);
        }

        currentMusic = music;

        prepareSource(music);
        reportPlayback(music);

        return true;
    }

    private void reportPlayback(final Music music) {
        // The play record is written on the IO pool, off the caller's thread.
        ThreadPools.IO_EXECUTOR.execute(() -> MusicPlayRecorder.getInstance().record(music));
    }

    /**
     * Each start attaches a CacheListener bound to this music, plus the shared mediaListener that
     * release detaches. Both source URLs and the cache key are the music URL.
     */
    private void prepareSource(Music music) {
        mediaPlayer.addEventListener(new CacheListener(this, music));
        mediaPlayer.addListener(mediaListener);

        DataSource.DataSourceBuilder builder = new DataSource.DataSourceBuilder(music.mUrl, music.mUrl);
        builder.setCacheKey(music.mUrl);
        mediaPlayer.play(builder.build());
    }

    /**
     * Ignored with no player or while preparing; returns true either way.
     */
    public boolean seekTo(long position) {
        if (isReady() || isPlaying() || isPaused()) {
            mediaPlayer.seekTo(position);
        }
        return true;
    }

    /**
     * The music and state are read before release clears them. onStop is sent only if the music
     * was playing or paused, not while it was preparing.
     */
    public void stop() {
        if (mediaPlayer != null) {
            Music music = currentMusic;
            boolean shouldNotify = isPlaying() || isPaused();

            release();

            if (shouldNotify) {
                notifyStop(music);
            }
        }
    }

    /**
     * A different instance plays from the start. For the same instance, a playing track is paused
     * and a paused one resumes. Otherwise, for example while it is preparing or after release, it
     * replays.
     */
    public void togglePlayback(Music music) {
        if (currentMusic != music) {
            play(music);
        } else {
            if (isPlayingMusic(music)) {
                pause();
            } else if (isPausedMusic(music)) {
                resume();
            } else {
                play(music);
            }
        }
    }

    /**
     * Exports into a ".temp" file and renames it to the final path, so the final name is taken
     * only after the export finishes. If the final file already exists, nothing runs. If the
     * rename fails, any file at the final path is deleted. The calling thread waits on the latch
     * until finish, error or cancel counts it down.
     */
    public void exportToCache(Music music) {
        final CountDownLatch latch = new CountDownLatch(1);
        final long startTime = System.currentTimeMillis();
        Log.i("MusicPlayer", "start export music file.");

        final File cacheFile = MusicUtils.musicFile(music);
        Log.i("MusicPlayer", "music cache file: " + cacheFile.getAbsolutePath());
        if (cacheFile.exists()) {
            Log.i("MusicPlayer", "music cache file is already exist. no export task will execute.");
            return;
        }

        final File cacheTmpFile = new File(cacheFile.getAbsolutePath() + ".temp");
        Log.i("MusicPlayer", "music cache tmp file: " + cacheTmpFile.getAbsolutePath());
        VodCacheManager.newExportTask(
                music.mUrl, music.mUrl, null, cacheTmpFile.getAbsolutePath()
        ).run(new VodCacheListenerAdapter() {
            @Override
            public void onExportFinished(String remoteUrl, String coverPath) {
                if (!cacheTmpFile.isFile()) {
                    Log.e(
                            "MusicPlayerListener",
                            "onExportFinished, no tmp music file = " + cacheTmpFile.getAbsolutePath()
                    );
                    latch.countDown();
                    return;
                }
                Log.e("MusicPlayerListener",
                        "onExportFinished, a tmp music file = " + cacheTmpFile.getAbsolutePath()
                );
                if (!cacheTmpFile.renameTo(cacheFile)) {
                    Log.e("MusicPlayerListener",
                            "onExportFinished, fail to rename"
                                    + " cacheTmpFile:" + cacheTmpFile.getAbsolutePath()
                                    + " to cacheFile:" + cacheFile.getAbsolutePath()
                    );
                    if (cacheFile.isFile()) {
                        if (cacheFile.delete()) {
                            Log.i("MusicPlayerListener",
                                    "onExportFinished, success to delete old cacheFile:"
                                            + cacheFile.getAbsolutePath()
                            );
                        } else {
                            Log.i("MusicPlayerListener",
                                    "onExportFinished, fail to delete old cacheFile:"
                                            + cacheFile.getAbsolutePath()
                            );
                        }
                    }
                } else {
                    final long elapsed = System.currentTimeMillis() - startTime;
                    Log.i("MusicPlayerListener",
                            "complete rename cacheTmpFile:"
                                    + cacheTmpFile.getAbsolutePath()
                                    + " to cacheFile:" + cacheFile.getAbsolutePath()
                                    + " in " + elapsed
                                    + " ms"
                    );
                }
                latch.countDown();
            }

            @Override
            public void onError(String error) {
                Log.e("MusicPlayerListener", "onError, error: " + error);
                latch.countDown();
            }

            @Override
            public void onExportCancel() {
                Log.e("MusicPlayerListener", "onCancel");
                latch.countDown();
            }
        });

        // On interrupt the wait ends early, and the thread's interrupt flag is set again for the
        // caller.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Clears the playback state even when there is no player, and notifies no listener, unlike
     * stop. The releaseIf helpers rely on this.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.removeListener(mediaListener);
            mediaPlayer.release();

            mediaPlayer = null;
        }

        currentMusic = null;
        pendingPlay = false;
        wasPlaying = false;
    }

    /**
     * This helper and the next two deliver only to listeners whose music is the same instance as
     * the argument.
     */
    private void notifyPause(Music music) {
        for (PlayerListener listener : listeners) {
            if (listener.getMusic() == music) {
                listener.onPause();
            }
        }
    }

    private void notifyResume(Music music) {
        for (PlayerListener listener : listeners) {
            if (listener.getMusic() == music) {
                listener.onResume();
            }
        }
    }

    private void notifyStop(Music music) {
        for (PlayerListener listener : listeners) {
            if (listener.getMusic() == music) {
                listener.onStop();
            }
        }
    }

    /**
     * With no player the reported position is 0.
     */
    private void updateProgress() {
        long position = getPosition();

        for (PlayerListener listener : listeners) {
            if (listener.getMusic() == currentMusic) {
                listener.onProgress(position);
            }
        }
    }

    /**
     * Identity search; a null list gives false.
     */
    private boolean containsCurrent(List<Music> items) {
        if (items != null) {
            for (Music music : items) {
                if (music == currentMusic) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stopIfInList(List<Music> items) {
        if (containsCurrent(items)) {
            stop();
        }
    }

    public void stopIfCurrent(Music music) {
        if (music == currentMusic) {
            stop();
        }
    }

    public void releaseIfInList(List<Music> list) {
        if (containsCurrent(list)) {
            release();
        }
    }

    public void releaseIfCurrent(Music music) {
        if (music == currentMusic) {
            release();
        }
    }

    /**
     * wasPlaying is captured before pausing, so resumeIfInList can tell a track this call paused
     * from one that was already paused.
     */
    public void pauseIfInList(List<Music> items) {
        if (containsCurrent(items)) {
            wasPlaying = isPlaying();

            pause();
        }
    }

    public void pauseIfCurrent(Music music) {
        if (music == currentMusic) {
            wasPlaying = isPlaying();

            pause();
        }
    }

    /**
     * Resumes only the current music, and only if it was playing when the matching pauseIf call
     * ran.
     */
    public void resumeIfInList(List<Music> items) {
        if (containsCurrent(items)) {
            if (!wasPlaying) {
                return;
            }

            resume();
        }
    }

    public void resumeIfCurrent(Music music) {
        if (music == currentMusic) {
            if (!wasPlaying) {
                return;
            }

            resume();
        }
    }

    public interface PlayerListener {

        void setMusic(Music music);

        Music getMusic();

        void onProgress(long position);

        void onPause();

        void onResume();

        void onStop();

        void onPrepared();

        void onComplete();

        void onError();

        void onStateChanged();
    }

    /**
     * No-op defaults plus the stored music that decides which notifications reach this listener.
     */
    public static class PlayerCallbackAdapter implements PlayerListener {

        private Music music;

        public void setMusic(Music music) {
            this.music = music;
        }

        public Music getMusic() {
            return music;
        }

        public void onProgress(long position) {
        }

        public void onPause() {
        }

        public void onResume() {
        }

        public void onStop() {
        }

        public void onPrepared() {
        }

        public void onComplete() {
        }

        public void onError() {
        }

        public void onStateChanged() {
        }
    }

    /**
     * These static accessors expose private state to other classes in the same package.
     */
    static PlayProgress progressOf(MusicPlayer p) { return p.progress; }
    static void updateProgressFor(MusicPlayer p) { p.updateProgress(); }
    static Handler handlerOf(MusicPlayer p) { return p.handler; }
    static TorlaToPlayer mediaPlayerOf(MusicPlayer p) { return p.mediaPlayer; }
    static Set<PlayerListener> listenersOf(MusicPlayer p) { return p.listeners; }
    static Music currentMusicOf(MusicPlayer p) { return p.currentMusic; }
    static Runnable progressTaskOf(MusicPlayer p) { return p.progressTask; }
    static boolean pendingPlayOf(MusicPlayer p) { return p.pendingPlay; }

    /**
     * Start and end positions of the current music; the whole object is dropped when a different
     * music starts.
     */
    static class PlayProgress {

        public long startMs;
        public long endMs;
    }
}
