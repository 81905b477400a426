/*
 * Wraps an Android MediaPlayer so its decoded video can be drawn into an OpenGL texture, or plays
 * the audio alone. init sets the data source, which is either an Android asset opened as a file
 * descriptor or a plain path. For video it then builds a renderer, an external input texture and a
 * SurfaceTexture for the player to decode into, registers the listener classes and starts
 * asynchronous preparation. The listeners change prepared, seekPending, needsRebuild and videoSize
 * through the static setters. Any play requested before preparation, and any seekTo made before
 * preparation or while a seek is in flight, is queued in renderQueue and drained under frameLock
 * once preparation or the seek completes. getVideoFrame and render latch the newest frame and draw
 * it, so they need the GL context that owns the textures.
 */
package media.cgeplayer;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import media.cge.gl.Renderer;
import media.cge.gl.RendererFactory;
import media.cge.gl.TextureBinder;
import media.cge.gl.TextureFactory;

import org.wysaid.nativePort.CGEMediaPlayerInterface;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.nativePort.CGENativeLibraryLoader;

public class CGEMediaPlayer implements CGEMediaPlayerInterface, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Created in initVideoSurface. It stays null for audio-only players and after release, and
     * each draw checks for null.
     */
    public Renderer renderer;
    /**
     * External texture the SurfaceTexture writes decoded frames into; 0 until initVideoSurface
     * runs.
     */
    public int inputTexture = 0;
    public String dataSource;
    public MediaPlayer mediaPlayer;
    public SurfaceTexture surfaceTexture;
    /**
     * Set by onFrameAvailable and cleared when a frame is latched with updateTexImage; it tells
     * the draw methods whether a new frame is waiting.
     */
    public boolean frameAvailable = false;
    /**
     * Cleared only by initVideoSurface, so once the first frame arrives it stays true.
     */
    public boolean firstFrameArrived = false;
    /**
     * Width and height; VideoSizeHandler replaces the whole array instead of writing into it.
     */
    public int[] videoSize = {0, 0};
    public boolean audioOnly;
    /**
     * Set when a reported size differs from videoSize, so the next getVideoFrame recreates
     * outputTexture at the new size.
     */
    public boolean needsRebuild = false;
    /**
     * Framebuffer target that outputTexture is attached to, created lazily by initOutputTexture.
     */
    public TextureBinder textureBinder;
    public int outputTexture = 0;
    /**
     * Guards prepared, seekPending and the draining of renderQueue between the calling threads and
     * the MediaPlayer callbacks.
     */
    public final Object frameLock = new Object();
    /**
     * Set by PreparedHandler; until then play and seekTo queue tasks instead of touching the
     * player.
     */
    public boolean prepared = false;
    /**
     * True from a direct seekTo until SeekCompleteHandler clears it; while it is true, further
     * seeks are queued.
     */
    public boolean seekPending = false;
    /**
     * Deferred play and seek tasks, run by PreparedHandler, SeekCompleteHandler or isPlaying.
     */
    public RunnableQueue renderQueue = new RunnableQueue();
    public OnCompleteCallback completeCallback;
    public OnPreparedCallback preparedCallback;
    public OnErrorCallback errorCallback;
    /**
     * The same instance is registered in init.
     */
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteHandler(this);
    /**
     * Reused on every getVideoFrame call to hold the caller's framebuffer binding.
     */
    public int[] savedFramebuffer = new int[1];

    /**
     * The MediaPlayer gets no data source until init.
     */
    public CGEMediaPlayer(String dataSource, boolean audioOnly) {
        this.dataSource = dataSource;
        this.audioOnly = audioOnly;
        this.mediaPlayer = new MediaPlayer();
    }

    /**
     * The handle-taking callback setters do nothing; callbacks are stored only through the object
     * overloads further down.
     */
    @Override
    public void setOnPreparedCallback(long handle) {
    }

    @Override
    public void setOnCompleteCallback(long handle) {
    }

    @Override
    public void setOnErrorCallback(long handle) {
    }

    /**
     * These static accessors and setters let the handler and task classes in this package read and
     * change the player's state.
     */
    public static boolean isPrepared(CGEMediaPlayer player) {
        return player.prepared;
    }

    public static Object getFrameLock(CGEMediaPlayer player) {
        return player.frameLock;
    }

    public static MediaPlayer getMediaPlayer(CGEMediaPlayer player) {
        return player.mediaPlayer;
    }

    public static RunnableQueue getRenderQueue(CGEMediaPlayer player) {
        return player.renderQueue;
    }

    public static int[] getVideoSizeArray(CGEMediaPlayer player) {
        return player.videoSize;
    }

    public static OnErrorCallback getErrorCallback(CGEMediaPlayer player) {
        return player.errorCallback;
    }

    public static OnCompleteCallback getCompleteCallback(CGEMediaPlayer player) {
        return player.completeCallback;
    }

    public static OnPreparedCallback getPreparedCallback(CGEMediaPlayer player) {
        return player.preparedCallback;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public float getCurrentPosition() {
        // The field is copied into a local once, so a concurrent release setting it to null can't
        // slip between the check and the call.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            // MediaPlayer reports milliseconds, while seekTo takes seconds.
            return mediaPlayer.getCurrentPosition();
        }
        return 0.0f;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public float getDuration() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0.0f;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public int getVideoFrame() {
        // Latching under the instance monitor keeps it from interleaving with the synchronized
        // methods, such as release, which frees the SurfaceTexture.
        if (this.frameAvailable) {
            synchronized (this) {
                this.frameAvailable = false;
                this.surfaceTexture.updateTexImage();
            }
        }
        // Save the caller's framebuffer binding and viewport, restored after drawing.
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.savedFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        // Runs on the first call, and again after any size change.
        if (this.needsRebuild || this.textureBinder == null || this.outputTexture == 0) {
            initOutputTexture();
        }
        // Draws into the framebuffer that holds outputTexture. The viewport covers the whole
        // texture: at 1280 by 720 it is 0, 0, 1280, 720.
        this.textureBinder.bind();
        GLES20.glViewport(0, 0, this.videoSize[0], this.videoSize[1]);
        Renderer renderer = this.renderer;
        if (renderer != null) {
            renderer.renderTexture(this.inputTexture);
        }
        // Restores the caller's GL state so drawing a frame leaves the caller's target unchanged.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.savedFramebuffer[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        // The texture stays owned by this player, which deletes it on a resize or on release.
        return this.outputTexture;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public int[] getVideoSize() {
        // Returns the live array, not a copy. Because VideoSizeHandler swaps in a new array, an
        // array returned earlier keeps the old size.
        return this.videoSize;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public boolean hasFirstVideoFrameArrived() {
        return this.firstFrameArrived;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public synchronized boolean init() {
        try {
            // For an asset, the descriptor covers the whole package file, so the asset's start
            // offset and length go along with it.
            if (CGENativeLibrary.isAndroidAsset(this.dataSource)) {
                AssetManager assets = CGENativeLibraryLoader.appContext().getAssets();
                AssetFileDescriptor openFd = null;
                try {
                    openFd = assets.openFd(CGENativeLibrary.unwrapPathWithAndroidAsset(this.dataSource));
                    this.mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    // The descriptor is closed whether or not setDataSource succeeded.
                    if (openFd != null) {
                        try {
                            openFd.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                this.mediaPlayer.setDataSource(this.dataSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("failed to setDataSource");
            // Releasing and nulling the player turns every later method into a no-op through its
            // null check.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            return false;
        }
        // Audio-only players skip the GL setup. A failed video setup returns false with the data
        // source already set.
        if (!this.audioOnly && !initVideoSurface()) {
            logError("failed to initVideo ");
            return false;
        }
        // Listeners are registered before prepareAsync, so the prepared and size callbacks can't
        // be missed.
        this.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeHandler(this));
        this.mediaPlayer.setOnErrorListener(new ErrorHandler(this));
        this.mediaPlayer.setOnCompletionListener(new CompletionHandler(this));
        this.mediaPlayer.setOnPreparedListener(new PreparedHandler(this));
        this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
        this.mediaPlayer.prepareAsync();
        // Clears any frame flag set during setup.
        this.frameAvailable = false;
        return true;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public boolean isLooping() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        return mediaPlayer != null && mediaPlayer.isLooping();
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public boolean isPlaying() {
        // Also works as a pump: tasks still queued after the last drain run here, under frameLock,
        // before the state is reported.
        if (this.prepared && !this.renderQueue.isEmpty()) {
            synchronized (this.frameLock) {
                this.renderQueue.drain();
            }
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.frameAvailable = true;
        this.firstFrameArrived = true;
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public synchronized void pause() {
        // Does nothing once released or when not currently playing.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public synchronized void play() {
        if (this.mediaPlayer == null) {
            return;
        }
        // The check and the enqueue run under frameLock, as PreparedHandler's flag change and
        // drain do. So either the task is queued before that drain, or prepared is already seen as
        // true.
        synchronized (this.frameLock) {
            if (!this.prepared) {
                this.renderQueue.enqueue(new RestartPlaybackTask(this));
                return;
            }
        }
        // Seeks only when not already at 0. This seek does not set seekPending.
        if (this.mediaPlayer.getCurrentPosition() != 0) {
            this.mediaPlayer.seekTo(0);
        }
        if (!this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public synchronized void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.textureBinder != null) {
            this.textureBinder.release();
            this.textureBinder = null;
        }
        // GL ignores texture name 0, so an audio-only player, whose names are still 0, deletes
        // nothing here.
        GLES20.glDeleteTextures(2, new int[]{this.inputTexture, this.outputTexture}, 0);
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void render() {
        if (this.frameAvailable) {
            synchronized (this) {
                this.frameAvailable = false;
                this.surfaceTexture.updateTexImage();
            }
        }
        Renderer renderer = this.renderer;
        if (renderer != null) {
            renderer.renderTexture(this.inputTexture);
        }
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public synchronized void resume() {
        if (this.mediaPlayer == null) {
            return;
        }
        if (!this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
    }

    /**
     * Takes seconds, scaled before truncation, so 2.7 seeks to 2700 ms. Only one
     * seek is in flight at a time. Before preparation, or while a seek is pending, the request is
     * queued and replayed on preparation or seek completion.
     */
    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public synchronized void seekTo(float seconds) {
        if (this.mediaPlayer == null) {
            return;
        }
        // Enqueueing under frameLock, the lock both handlers hold while draining, means a queued
        // seek is never added in the middle of a drain and then left behind.
        synchronized (this.frameLock) {
            if (this.prepared && !this.seekPending) {
                this.seekPending = true;
                this.mediaPlayer.seekTo((int) (seconds * 1000));
            } else {
                // shouldPlay is true only for a seek made while another seek is in flight on a
                // playing player. Example: seek to 5 pending, then seekTo(10) is queued; on
                // completion the task seeks to 10000 ms and restarts playback if stopped.
                this.renderQueue.enqueue(new SeekTask(this, seconds, this.prepared && this.mediaPlayer.isPlaying()));
            }
        }
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setLooping(boolean looping) {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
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
        // setPlaybackParams exists only from API 23, so older devices ignore the rate.
        if (this.mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(rate));
                } else {
                    this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(rate));
                    this.mediaPlayer.pause();
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override // org.wysaid.nativePort.CGEMediaPlayerInterface
    public void setVolume(float left, float right) {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /**
     * Each static setter stores the value and returns it unchanged.
     */
    public static boolean setPrepared(CGEMediaPlayer player, boolean prepared) {
        player.prepared = prepared;
        return prepared;
    }

    public static boolean setSeekPending(CGEMediaPlayer player, boolean seekPending) {
        player.seekPending = seekPending;
        return seekPending;
    }

    public static boolean setNeedsRebuild(CGEMediaPlayer player, boolean needsRebuild) {
        player.needsRebuild = needsRebuild;
        return needsRebuild;
    }

    public static int[] setVideoSize(CGEMediaPlayer player, int[] videoSize) {
        player.videoSize = videoSize;
        return videoSize;
    }

    public static void logEvent(String message) {
        logInfo(message);
    }

    /**
     * Builds the decode path: external texture, then SurfaceTexture, then a Surface handed to
     * MediaPlayer. It returns false only when RendererFactory gives null, and it needs a current
     * GL context because it creates textures.
     */
    public final boolean initVideoSurface() {
        this.renderer = RendererFactory.create();
        Renderer renderer = this.renderer;
        if (renderer == null) {
            return false;
        }
        renderer.setFlipScale(1.0f, -1.0f);
        this.inputTexture = TextureFactory.createExternalTexture();
        this.surfaceTexture = new SurfaceTexture(this.inputTexture);
        // This object receives the frame signals and only sets flags in response.
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.mediaPlayer.setSurface(new Surface(this.surfaceTexture));
        // Resets the flags for the new surface.
        this.frameAvailable = false;
        this.firstFrameArrived = false;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return true;
    }

    /**
     * Creates the binder once, then replaces outputTexture with one sized to videoSize and clears
     * needsRebuild. If no size has been reported yet, the texture is 0 by 0; the first size
     * callback then sets needsRebuild, which triggers a rebuild.
     */
    public final void initOutputTexture() {
        if (this.textureBinder == null) {
            this.textureBinder = new TextureBinder();
        }
        int i = this.outputTexture;
        // 0 means no texture has been made yet, so only a real one is deleted.
        if (i > 0) {
            GLES20.glDeleteTextures(1, new int[]{i}, 0);
        }
        this.outputTexture = TextureFactory.createTexture(this.videoSize[0], this.videoSize[1]);
        this.textureBinder.attachTexture(this.outputTexture);
        this.needsRebuild = false;
    }

    public static void logInfo(String message) {
        Log.i("CGEMediaPlayer", message);
    }

    public static void logError(String message) {
        Log.e("CGEMediaPlayer", message);
    }
}
