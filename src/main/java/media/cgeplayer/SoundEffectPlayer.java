/*
 * Plays a short sound through SoundPool behind the same player interface, with no video: video
 * queries return 0 or an empty size, and seeking, looping and position do nothing. init starts a
 * private HandlerThread with a SoundHandler, posts the prepare message, then creates the pool and
 * starts loading the sample. SoundLoadListener records the sample id and wakes the handler thread,
 * which waits for that load before reporting prepared. Play, pause, resume, volume and rate become
 * numbered messages handled one at a time on that thread. Each play starts a new, possibly
 * overlapping, stream.
 */
package media.cgeplayer;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.wysaid.nativePort.CGEMediaPlayerInterface;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.nativePort.CGENativeLibraryLoader;

public class SoundEffectPlayer implements CGEMediaPlayerInterface {
    /**
     * Created in init; every command method posts to it, so init must run first.
     */
    public Handler handler;
    public HandlerThread handlerThread;
    public String path;
    /**
     * Holds the loaded sample id set by SoundLoadListener, which case 2 plays; 0 while loading is
     * unfinished or after a failed load.
     */
    public int streamId;
    public SoundPool soundPool;
    /**
     * Ids of streams started by play and not yet finished or stopped; changed only on the handler
     * thread.
     */
    public Set<Integer> activeStreams = new HashSet<>();
    public volatile AtomicBoolean loaded = new AtomicBoolean(false);
    public final Object lock = new Object();
    /**
     * Milliseconds from probeDuration, 0 if probing failed; used as the delay before a stream is
     * treated as finished.
     */
    public int duration;
    /**
     * Read only by play, which stops every stream first after a pause.
     */
    public boolean paused = false;
    /**
     * Stored by case 7 and used for every new stream; full volume by default.
     */
    public float leftVolume = 1.0f;
    public float rightVolume = 1.0f;
    /**
     * Stored by case 8 and applied to streams already playing, while case 2 starts each new stream
     * at rate 1.0.
     */
    public float playRate = 1.0f;
    public OnCompleteCallback completeCallback;
    public OnPreparedCallback preparedCallback;
    public OnErrorCallback errorCallback;

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void render() {
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setLooping(boolean looping) {
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setOnCompleteCallback(long handle) {
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setOnErrorCallback(long handle) {
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setOnPreparedCallback(long handle) {
    }

    /**
     * Static accessors and setters used by SoundHandler and SoundLoadListener.
     */
    public static int getSoundDuration(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.duration;
    }

    public static AtomicBoolean getLoaded(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.loaded;
    }

    public static OnCompleteCallback getCompleteCallback(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.completeCallback;
    }

    public static float getPlayRate(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.playRate;
    }

    public static Object getLock(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.lock;
    }

    public static OnPreparedCallback getPreparedCallback(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.preparedCallback;
    }

    public static int getStreamId(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.streamId;
    }

    public static float getLeftVolume(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.leftVolume;
    }

    public static float getRightVolume(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.rightVolume;
    }

    public static SoundPool getSoundPool(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.soundPool;
    }

    public static Set getActiveStreams(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.activeStreams;
    }

    public static Handler getHandler(SoundEffectPlayer soundEffectPlayer) {
        return soundEffectPlayer.handler;
    }

    public SoundEffectPlayer(String path) {
        this.path = path;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public float getCurrentPosition() {
        // Position isn't tracked.
        return 0.0f;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public float getDuration() {
        // 0 until the handler thread has probed the file.
        return this.duration;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public int getVideoFrame() {
        return 0;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public int[] getVideoSize() {
        // A new array on each call.
        return new int[]{0, 0};
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public boolean hasFirstVideoFrameArrived() {
        return false;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public boolean isLooping() {
        return false;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void seekTo(float seconds) {
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public boolean init() {
        this.handlerThread = new HandlerThread(SoundEffectPlayer.class.getSimpleName() + "@" + Integer.toHexString(hashCode()));
        this.handlerThread.start();
        this.handler = new SoundHandler(this, this.handlerThread.getLooper());
        // Message.obtain with a null target works because sendMessage assigns this handler as the
        // target. The handler thread blocks in case 1 until the load below completes, so posting
        // before the load starts is fine.
        this.handler.sendMessage(Message.obtain((Handler) null, 1, this.path));
        // At most 20 streams play at once.
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        // The listener is set before load, so the completion can't be missed.
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        if (CGENativeLibrary.isAndroidAsset(this.path)) {
            AssetManager assets = CGENativeLibraryLoader.appContext().getAssets();
            try {
                AssetFileDescriptor openFd = assets.openFd(CGENativeLibrary.unwrapPathWithAndroidAsset(this.path));
                this.soundPool.load(openFd, 1);
                openFd.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Returns false when the asset can't be opened; the handler thread is already
                // running.
                return false;
            }
        } else {
            // A failed load is reported through the listener's status, which leaves the sample id
            // at 0.
            this.soundPool.load(this.path, 1);
        }
        return true;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public boolean isPlaying() {
        // True while any started stream hasn't been finished or stopped; paused streams still
        // count.
        return !this.activeStreams.isEmpty();
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void pause() {
        // Marks the player paused so that the next play restarts from scratch.
        this.paused = true;
        this.handler.sendEmptyMessage(3);
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void play() {
        // After a pause, message 6 stops and forgets every stream before message 2 starts a fresh
        // one. Example: play then play gives two overlapping streams, but pause then play gives
        // one.
        if (this.paused) {
            this.paused = false;
            this.handler.sendEmptyMessage(6);
        }
        this.handler.sendEmptyMessage(2);
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void release() {
        // Drops pending messages, including scheduled finishes, so no complete callback fires
        // afterwards.
        this.handler.removeCallbacksAndMessages(null);
        this.handlerThread.quit();
        this.soundPool.release();
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void resume() {
        this.paused = false;
        // Message 4 resumes the paused streams and reschedules their finish messages.
        this.handler.sendEmptyMessage(4);
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setOnCompleteCallback(OnCompleteCallback onCompleteCallback) {
        this.completeCallback = onCompleteCallback;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setOnErrorCallback(OnErrorCallback onErrorCallback) {
        this.errorCallback = onErrorCallback;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setOnPreparedCallback(OnPreparedCallback onPreparedCallback) {
        this.preparedCallback = onPreparedCallback;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setPlayrate(float rate) {
        // The rate travels boxed as a Float in obj.
        this.handler.sendMessage(Message.obtain((Handler) null, 8, Float.valueOf(rate)));
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setVolume(float left, float right) {
        // Message arguments are ints, so volumes are sent as hundredths and truncated. Example:
        // 0.756 becomes 75, which case 7 turns back into 0.75.
        this.handler.sendMessage(Message.obtain((Handler) null, 7, (int) (left * 100.0f), (int) (right * 100.0f)));
    }

    public static int setSoundDuration(SoundEffectPlayer soundEffectPlayer, int duration) {
        soundEffectPlayer.duration = duration;
        return duration;
    }

    public static int setStreamId(SoundEffectPlayer soundEffectPlayer, int streamId) {
        soundEffectPlayer.streamId = streamId;
        return streamId;
    }

    public static float setRightVolume(SoundEffectPlayer soundEffectPlayer, float rightVolume) {
        soundEffectPlayer.rightVolume = rightVolume;
        return rightVolume;
    }

    public static float setPlayRate(SoundEffectPlayer soundEffectPlayer, float playRate) {
        soundEffectPlayer.playRate = playRate;
        return playRate;
    }

    public static float setLeftVolume(SoundEffectPlayer soundEffectPlayer, float leftVolume) {
        soundEffectPlayer.leftVolume = leftVolume;
        return leftVolume;
    }

    /**
     * Returns the duration in milliseconds by preparing a throwaway MediaPlayer synchronously. If
     * that throws, it falls back to MediaMetadataRetriever's duration text; if both fail, it
     * returns 0.
     */
    public static int probeDuration(String path) {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            int duration;
            try {
                mediaPlayer.setDataSource(path);
                // prepare blocks the calling thread, here the handler thread.
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
            } finally {
                // The probe player is released even when prepare throws.
                mediaPlayer.release();
            }
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                String extractMetadata;
                try {
                    mediaMetadataRetriever.setDataSource(path);
                    extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    mediaMetadataRetriever.release();
                }
                // A missing duration gives null, and parseInt throws on it, so the result becomes
                // 0.
                return Integer.parseInt(extractMetadata);
            } catch (Exception e2) {
                e2.printStackTrace();
                return 0;
            }
        }
    }
}
