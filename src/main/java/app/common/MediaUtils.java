package app.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.chat.support.Dimension;
import app.core.bridge.context.AppContext;
import app.util.ViewSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

public final class MediaUtils {

    private MediaUtils() {}

    public static void initEditSession() {
        EditorSdkInit.initialize();
    }

    public static int getDuration(String path) {
        return parseInt(extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /** Milliseconds per video frame, 0 when unknown. */
    public static int getFrameDuration(String path) {
        int frames = parseInt(extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
        int duration = getDuration(path);
        return frames > 0 ? duration / frames : 0;
    }

    /** Video size as shown, with width and height swapped for 90/270 rotation. */
    public static ViewSize getDisplaySize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return rotation % 180 != 0 ? new ViewSize(height, width) : new ViewSize(width, height);
        } catch (RuntimeException e) {
            return new ViewSize(0, 0);
        } finally {
            release(retriever);
        }
    }

    /** Image bounds, else video bounds; null when neither can be read. */
    public static Dimension getDimension(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new Dimension(options.outWidth, options.outHeight);
        }
        ViewSize size = getDisplaySize(path);
        return size.width > 0 && size.height > 0 ? new Dimension(size.width, size.height) : null;
    }

    public static Media findMediaByPath(String path) {
        String[] projection = {MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
        try (Cursor cursor = AppContext.getContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return new Media(path, cursor.getLong(0), cursor.getLong(1) * 1000L, 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void scanVideoAsync(String path) {
        scan(path, "video/*");
    }

    public static void scanAudioAsync(String path) {
        scan(path, "audio/*");
    }

    public static void processPath(String path) {
        scan(path, null);
    }

    /** First frame saved as a JPEG next to the cache; null when no frame can be read. */
    public static String generateThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File out = new File(AppContext.getContext().getCacheDir(), videoPath.hashCode() + "_cover.jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            return out.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    /** Exports a centred crop whose width is cropX times its height. */
    public static void exportWithRatio(File outFile, EditorSdk2.VideoEditorProject project,
            PassThroughParams params, float cropX) throws IOException {
        int width = EditorSdk2Utils.getComputedWidth(project);
        int height = EditorSdk2Utils.getComputedHeight(project);
        int cropWidth = Math.min(width, Math.round(height * cropX));
        int cropHeight = Math.min(height, Math.round(cropWidth / cropX));
        export(project, outFile, cropWidth, cropHeight);
    }

    /** Crops to the fraction rect of the frame; returns the input when the rect is whole. */
    public static String cropVideo(String path, RectF cropInfo, PassThroughParams params) {
        if (cropInfo == null || (cropInfo.width() == 1.0f && cropInfo.height() == 1.0f)) {
            return path;
        }
        try {
            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(path);
            int width = EditorSdk2Utils.getComputedWidth(project);
            int height = EditorSdk2Utils.getComputedHeight(project);
            EditorSdk2.TrackAsset asset = project.trackAssets[0];
            asset.assetTransform = EditorSdk2Utils.createIdentityTransform();
            asset.assetTransform.positionX = 50 + (0.5 - cropInfo.centerX()) * 100 / cropInfo.width();
            asset.assetTransform.positionY = 50 + (0.5 - cropInfo.centerY()) * 100 / cropInfo.height();
            File outFile = new File(AppContext.getContext().getCacheDir(),
                    path.hashCode() + "_" + cropInfo.hashCode() + ".mp4");
            export(project, outFile, Math.round(width * cropInfo.width()), Math.round(height * cropInfo.height()));
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }

    private static void export(EditorSdk2.VideoEditorProject project, File outFile, int width, int height)
            throws IOException {
        project.projectOutputWidth = width;
        project.projectOutputHeight = height;
        EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
        options.width = width;
        options.height = height;
        ExportTask task = new ExportTask(AppContext.getContext(), project, outFile.getAbsolutePath(), options);
        CountDownLatch done = new CountDownLatch(1);
        boolean[] ok = {false};
        task.setExportEventListener(new ExportEventListener() {
            @Override
            public void onCancelled(ExportTask t) {
                done.countDown();
            }

            @Override
            public void onError(ExportTask t) {
                done.countDown();
            }

            @Override
            public void onFinished(ExportTask t, EditorSdk2.RenderRange[] renderRanges) {
                ok[0] = true;
                done.countDown();
            }

            @Override
            public void onProgress(ExportTask t, double progress) {}
        });
        task.run();
        try {
            done.await();
        } catch (InterruptedException e) {
            task.cancel();
            Thread.currentThread().interrupt();
        } finally {
            task.release();
        }
        if (!ok[0]) {
            throw new IOException("export failed: " + outFile);
        }
    }

    private static void scan(String path, String mimeType) {
        Context context = AppContext.getContext();
        MediaScannerConnection.scanFile(context, new String[]{path},
                mimeType == null ? null : new String[]{mimeType}, null);
    }

    private static String extract(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // already released
        }
    }
}
