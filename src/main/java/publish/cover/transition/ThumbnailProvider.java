/*
 * Renders and caches frames of an editor project at a fixed interval, 0.5 s unless set, with frame
 * i at i times the interval. setProject derives a cache key from the project's bytes and reloads.
 * reload builds the generator and a single-thread executor, then queues a prefetch of every frame.
 * loadBitmap lets one thread per frame key work at a time and decodes a cached JPEG when one
 * exists. Otherwise it renders the frame synchronously, saves it and records its path. release
 * stops the generator and executor, deletes the cached files and clears both collections.
 */
package publish.cover.transition;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.ThumbnailGeneratorRequestBuilder;
import com.kwai.video.editorsdk2.ThumbnailGeneratorResult;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.core.bridge.context.AppContext;
import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.player.CancelChecker;
import app.util.BitmapUtils;
import app.util.file.FileUtils2;
import com.google.protobuf.nano.MessageNano;
import net.galtator.NamedThreadFactory;
import org.apache.commons.codec.binary.Base64;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailProvider {
    /**
     * Single worker that prefetches frames in order; ensureGenerator rebuilds it after release
     * shuts it down.
     */
    public ExecutorService executor;

    public volatile ThumbnailGenerator generator;
    /**
     * Keys being loaded right now; loadBitmap lets one thread per key through while the others
     * poll.
     */
    public final Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Frame key to JPEG path on disk; release deletes every listed file.
     */
    public final java.util.Map<String, String> cacheFiles = new ConcurrentHashMap<>();
    public EditorSdk2.VideoEditorProject project;
    public double frameInterval;
    public String cacheKey;
    public CancelChecker listener;

    public void setProject(EditorSdk2.VideoEditorProject project, CancelChecker listener) {
        // A null project is ignored, and the previous project, key and listener are kept.
        if (project == null) {
            return;
        }
        this.project = project;
        this.listener = listener;
        // Equal project contents give the same key, so cache names follow the contents, not the
        // object; Math.abs leaves Integer.MIN_VALUE negative, so the key may start with a minus
        // sign.
        this.cacheKey = String.valueOf(Math.abs(new Base64().encodeToString(MessageNano.toByteArray(this.project)).hashCode()));
        reload();
    }

    public int getHeight() {
        if (project == null) {
            return 0;
        }
        return (int) EditorSdk2Utils.getComputedHeight(project);
    }

    public double getFrameInterval() {
        if (project == null) {
            return 0.5;
        }
        // Zero means unset and becomes 0.5 s and is stored; with no project, 0.5 is returned
        // without being stored.
        if (frameInterval == 0) {
            frameInterval = 0.5;
        }
        return frameInterval;
    }

    public int getWidth() {
        if (project == null) {
            return 0;
        }
        return (int) EditorSdk2Utils.getComputedWidth(project);
    }

    public final void ensureGenerator() {
        // Double-checked creation: generator is volatile, and the listener is attached and the
        // project set before it is published.
        if (generator == null) {
            synchronized (this) {
                if (generator == null) {
                    ThumbnailGenerator g = new ThumbnailGenerator(AppContext.getContext(),
                            0.5,
                            (int) EditorSdk2Utils.getComputedWidth(project),
                            (int) EditorSdk2Utils.getComputedHeight(project));
                    if (listener != null) {
                        listener.attach(g);
                    }
                    g.setProject(project);
                    generator = g;
                }
            }
        }
        synchronized (this) {
            // The executor is rebuilt whenever it is missing or shut down, so reload after release
            // works again.
            if (executor == null || executor.isShutdown()) {
                this.executor = (ExecutorService) Executors.newSingleThreadExecutor(
                        new NamedThreadFactory("PublishCoverGenerator"));
            }
        }
    }

    /**
     * 工程数据是否就绪
     */
    public final boolean isReady() {
        // Frames can be made only with non-zero duration, width and height; loadBitmap returns
        // null otherwise.
        return (project != null) && (EditorSdk2Utils.getComputedDuration(project) != 0.0D) && (EditorSdk2Utils.getComputedHeight(project) != 0) && (EditorSdk2Utils.getComputedWidth(project) != 0);
    }

    public final void generateFrames() {
        final int count = getFrameCount();
        // A task still running when release() shuts this executor down stops, rather than build a
        // generator and an executor that nothing releases.
        final ExecutorService prefetcher = executor;
        for (int i = 0; i < count; i++) {
            final double time = getFrameTime(i);
            // Each render lands in the disk cache and the bitmap is recycled at once, so only the
            // file is kept; the single worker runs frames in order.
            executor.submit(new Runnable() {
                public void run() {
                    if (prefetcher.isShutdown()) {
                        return;
                    }
                    Bitmap bmp = getBitmap(time);
                    if (bmp != null) {
                        bmp.recycle();
                    }
                    Log.i("PublishCoverGenerator", "current = " + time + " total = " + count);
                }
            });
        }
    }

    public void release() {
        if (generator != null) {
            generator.release();
            generator = null;
        }
        if (executor != null) {
            // shutdownNow also drops queued prefetch tasks without running them.
            executor.shutdownNow();
            executor = null;
        }
        // Every cached JPEG is deleted, so later loads render frames again.
        Object obj = cacheFiles.entrySet();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) obj) {
            FileUtils2.delete(new File(entry.getValue()));
        }
        cacheFiles.clear();
        pendingKeys.clear();
    }

    public void reload() {
        try {
            // A newly built generator already has the project; this gives an existing one the
            // current project, and failures are reported, not thrown.
            ensureGenerator();
            generator.setProject(project);
            generateFrames();
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
    }

    public int getFrameCount() {
        if (project == null) {
            return 0;
        }
        // Duration divided by the interval, rounded up: 9.7 s at 0.5 s gives ceil(19.4) = 20
        // frames, the last at 9.5 s.
        return (int) Math.ceil(EditorSdk2Utils.getComputedDuration(project) / getFrameInterval());
    }

    public double getFrameTime(int position) {
        // Positions are clamped: 0 and below give 0 s, and with 20 frames position 25 becomes 19,
        // so 9.5 s.
        if (position <= 0) {
            return 0D;
        }
        int count = getFrameCount();
        if (position >= count) {
            position = count - 1;
        }
        return position * getFrameInterval();
    }

    public Bitmap getBitmap(double time) {
        return loadBitmap(time, false);
    }

    public Bitmap loadBitmap(double time, boolean highPriority) {
        if (!isReady()) {
            return null;
        }
        ensureGenerator();
        // Joins cacheKey and the time as text, so each project and time gets its own cache slot.
        final String key = cacheKey + time;
        // Only one thread handles a key at a time; others poll every 50 ms, and an interrupt is
        // reported while the wait goes on.
        while (!pendingKeys.add(key)) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                ErrorReporter.reportError(e);
            }
        }
        Bitmap bitmap;
        try {
            // Cache hit: the JPEG saved earlier is decoded instead of rendering again.
            if (!TextUtils.isEmpty(cacheFiles.get(key)) && new File(cacheFiles.get(key)).exists()) {
                bitmap = BitmapFactory.decodeFile(cacheFiles.get(key));
            } else {
                ThumbnailGenerator generator = this.generator;
                // release() ran while this waited: the frame is not rendered.
                if (generator == null) {
                    return null;
                }
                ThumbnailGeneratorRequestBuilder builder = generator.newRequestBuilder();
                // Synchronous render at the time in seconds; the large preview asks for high
                // priority.
                builder.setIsHighPriority(highPriority).setPositionByPlaybackPositionSec(time).setProjectRenderFlags(0).setTolerance(1D);
                ThumbnailGeneratorResult result = generator.getThumbnailSync(builder.build());

                // check error
                if (result.hasError()) {
                    Log.e("PublishCoverGenerator", "Sth is wrong with ThumbnailGenerator.");
                    // The key is cleared below on every exit, or waiting threads would spin forever.
                    return null;
                }

                bitmap = result.getThumbnailBitmap();

                // The file is written only if absent, and its path is recorded even when saving
                // fails; a later call then finds no file and renders again.
                String path = new File(StorageDirs.getFilesDir(), cacheKey + "_" + key + ".jpg").getAbsolutePath();
                if (!new File(path).exists()) {
                    try {
                        BitmapUtils.saveBitmap(bitmap, path, 80);
                    } catch (IOException e) {
                        ErrorReporter.reportError(e);
                    }
                }
                cacheFiles.put(key, path);
            }
        } finally {
            pendingKeys.remove(key);
        }
        // The caller owns the returned bitmap; getItem and generateFrames recycle theirs.
        return bitmap;
    }
}
