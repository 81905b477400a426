/*
 * Stand-in for the vendor video editor SDK (editorsdk2). The engine's natives are not here: files
 * are probed with the platform (BitmapFactory, MediaMetadataRetriever; an MP4 the platform tells nothing of by
 * its own movie and track headers), projects are measured
 * from their tracks, PreviewPlayer plays on a clock, ExportTask writes its output by copying the
 * first track's file, ThumbnailGenerator draws the track's picture or a grey frame.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Pair;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class EditorSdk2Utils {
    /** A still image lasts this long unless its clipped range says otherwise. */
    private static final double IMAGE_DURATION = 3.0;

    private static EditorSdk2.AndroidDecoderConfig decoderConfig;

    private EditorSdk2Utils() {
    }

    public interface NativeLogger {
        void log(String library);
    }

    public static void initJni(Context context, NativeLogger logger, EditorSdk2.ResourcePathConfig config,
                               boolean debug) {
    }

    public static void setAndroidDecoderConfig(EditorSdk2.AndroidDecoderConfig config) {
        decoderConfig = config;
    }

    public static EditorSdk2.ProbedFile openFile(String path) throws EditorSdk2InternalErrorException, IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no such file: " + path);
        }
        EditorSdk2.ProbedFile file = new EditorSdk2.ProbedFile();
        file.path = path;
        file.videoStreamIndex = -1;
        file.audioStreamIndex = -1;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        EditorSdk2.ProbedStream stream = new EditorSdk2.ProbedStream();
        if (bounds.outWidth > 0) {
            stream.width = bounds.outWidth;
            stream.height = bounds.outHeight;
            file.duration = IMAGE_DURATION;
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                stream.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                stream.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                stream.rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                file.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000d;
                if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) != null) {
                    file.audioStreamIndex = stream.width > 0 ? 1 : 0;
                }
            } catch (RuntimeException e) {
                throw new EditorSdk2InternalErrorException("can't probe " + path + ": " + e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (stream.width == 0 && file.duration == 0) {
                try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
                    readMovieBoxes(in, 0, in.length(), file, stream);
                }
            }
        }
        if (stream.width > 0) {
            file.videoStreamIndex = 0;
            file.streams = new EditorSdk2.ProbedStream[] {stream};
        }
        return file;
    }

    /**
     * Reads an MP4 file's own headers where the platform tells nothing of it: the movie header's length and the
     * first track header with a frame size.
     */
    private static void readMovieBoxes(RandomAccessFile in, long start, long end, EditorSdk2.ProbedFile file,
                                       EditorSdk2.ProbedStream stream) throws IOException {
        long at = start;
        while (at + 8 <= end) {
            in.seek(at);
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = boxType(in.readInt());
            if (size < 8) {
                return;
            }
            if (type.equals("moov") || type.equals("trak")) {
                readMovieBoxes(in, at + 8, at + size, file, stream);
            } else if (type.equals("mvhd")) {
                boolean wide = in.readInt() >>> 24 == 1;
                in.skipBytes(wide ? 16 : 8);
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long duration = wide ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                file.duration = timescale > 0 ? duration / (double) timescale : 0;
            } else if (type.equals("tkhd") && stream.width == 0) {
                in.seek(at + size - 8);
                stream.width = in.readInt() >> 16;
                stream.height = in.readInt() >> 16;
            }
            at += size;
        }
    }

    private static String boxType(int type) {
        return new String(new char[] {(char) (type >>> 24), (char) (type >>> 16 & 0xFF),
                (char) (type >>> 8 & 0xFF), (char) (type & 0xFF)});
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static EditorSdk2.TrackAsset openTrackAsset(String path, String audioPath, EditorSdk2.InputFileOptions options)
            throws EditorSdk2InternalErrorException, IOException {
        EditorSdk2.TrackAsset asset = new EditorSdk2.TrackAsset();
        asset.assetPath = path;
        asset.assetAudioPath = audioPath != null ? audioPath : "";
        asset.probedAssetFile = openFile(path);
        asset.volume = 1.0;
        return asset;
    }

    public static EditorSdk2.AudioAsset openAudioAsset(String path, double volume, boolean repeat)
            throws EditorSdk2InternalErrorException, IOException {
        EditorSdk2.AudioAsset asset = new EditorSdk2.AudioAsset();
        asset.assetPath = path;
        asset.volume = volume;
        asset.isRepeat = repeat;
        asset.probedAssetFile = openFile(path);
        return asset;
    }

    public static EditorSdk2.AnimatedSubAsset openAnimatedSubAsset(String path)
            throws EditorSdk2InternalErrorException, IOException {
        EditorSdk2.AnimatedSubAsset asset = new EditorSdk2.AnimatedSubAsset();
        asset.assetPath = path;
        asset.probedAssetFile = openFile(path);
        return asset;
    }

    public static EditorSdk2.VideoEditorProject createProjectWithFile(String path)
            throws EditorSdk2InternalErrorException, IOException {
        return createProjectWithFileArray(new String[] {path});
    }

    public static EditorSdk2.VideoEditorProject createProjectWithFileArray(String[] paths)
            throws EditorSdk2InternalErrorException, IOException {
        EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
        project.trackAssets = new EditorSdk2.TrackAsset[paths.length];
        for (int i = 0; i < paths.length; i++) {
            project.trackAssets[i] = openTrackAsset(paths[i], null, null);
        }
        return loadProject(project);
    }

    /** Probes the tracks that have not been probed and measures the project. */
    public static EditorSdk2.VideoEditorProject loadProject(EditorSdk2.VideoEditorProject project)
            throws EditorSdk2InternalErrorException, IOException {
        for (EditorSdk2.TrackAsset track : project.trackAssets) {
            if (track.probedAssetFile == null) {
                track.probedAssetFile = openFile(track.assetPath);
            }
        }
        computeProject(project);
        return project;
    }

    static void computeProject(EditorSdk2.VideoEditorProject project) {
        EditorSdk2.ProjectPrivateData data = new EditorSdk2.ProjectPrivateData();
        EditorSdk2.TrackAsset first = project.trackAssets.length > 0 ? project.trackAssets[0] : null;
        data.computedWidth = project.projectOutputWidth > 0 ? project.projectOutputWidth
                : first != null ? getTrackAssetWidth(first) : 0;
        data.computedHeight = project.projectOutputHeight > 0 ? project.projectOutputHeight
                : first != null ? getTrackAssetHeight(first) : 0;
        for (EditorSdk2.TrackAsset track : project.trackAssets) {
            data.computedDuration += getTrackAssetDuration(track);
        }
        project.privateData = data;
    }

    private static EditorSdk2.ProjectPrivateData data(EditorSdk2.VideoEditorProject project) {
        if (project.privateData == null) {
            computeProject(project);
        }
        return project.privateData;
    }

    public static int getComputedWidth(EditorSdk2.VideoEditorProject project) {
        return data(project).computedWidth;
    }

    public static int getComputedHeight(EditorSdk2.VideoEditorProject project) {
        return data(project).computedHeight;
    }

    public static double getComputedDuration(EditorSdk2.VideoEditorProject project) {
        return data(project).computedDuration;
    }

    private static EditorSdk2.ProbedStream videoStream(EditorSdk2.ProbedFile file) {
        return file != null && file.videoStreamIndex >= 0 && file.videoStreamIndex < file.streams.length
                ? file.streams[file.videoStreamIndex] : null;
    }

    private static boolean rotated(EditorSdk2.ProbedStream stream) {
        return stream.rotation % 180 != 0;
    }

    public static int getTrackAssetWidth(EditorSdk2.TrackAsset asset) {
        if (asset.cropOptions != null && asset.cropOptions.width > 0) {
            return asset.cropOptions.width;
        }
        EditorSdk2.ProbedStream stream = videoStream(asset.probedAssetFile);
        return stream == null ? 0 : rotated(stream) ? stream.height : stream.width;
    }

    public static int getTrackAssetHeight(EditorSdk2.TrackAsset asset) {
        if (asset.cropOptions != null && asset.cropOptions.height > 0) {
            return asset.cropOptions.height;
        }
        EditorSdk2.ProbedStream stream = videoStream(asset.probedAssetFile);
        return stream == null ? 0 : rotated(stream) ? stream.width : stream.height;
    }

    public static double getTrackAssetDuration(EditorSdk2.TrackAsset asset) {
        if (asset.clippedRange != null && asset.clippedRange.duration > 0) {
            return asset.clippedRange.duration;
        }
        return asset.probedAssetFile != null ? asset.probedAssetFile.duration : 0;
    }

    public static int getAnimatedSubAssetWidth(EditorSdk2.AnimatedSubAsset asset) {
        EditorSdk2.ProbedStream stream = videoStream(asset.probedAssetFile);
        return stream == null ? 0 : stream.width;
    }

    public static int getAnimatedSubAssetHeight(EditorSdk2.AnimatedSubAsset asset) {
        EditorSdk2.ProbedStream stream = videoStream(asset.probedAssetFile);
        return stream == null ? 0 : stream.height;
    }

    /** The project's size scaled down, aspect kept, to fit maxWidth x maxHeight; even numbers. */
    public static Pair<Integer, Integer> getExportSize(EditorSdk2.VideoEditorProject project, int maxWidth, int maxHeight) {
        int width = getComputedWidth(project);
        int height = getComputedHeight(project);
        double scale = width <= 0 || height <= 0 ? 1 : Math.min(1, Math.min((double) maxWidth / width, (double) maxHeight / height));
        return new Pair<>((int) (width * scale) & ~1, (int) (height * scale) & ~1);
    }

    /** A single untouched video track that needs no scaling can be passed through as it is. */
    public static boolean willTranscodeSkip(EditorSdk2.VideoEditorProject project, EditorSdk2.ExportOptions options) {
        if (options.skipTranscodeConfig == null || !options.skipTranscodeConfig.enabled
                || project.trackAssets.length != 1 || project.audioAssets.length > 0 || project.animatedSubAssets.length > 0) {
            return false;
        }
        EditorSdk2.TrackAsset track = project.trackAssets[0];
        File file = new File(track.assetPath);
        return track.cropOptions == null && (options.skipTranscodeConfig.maxBytes <= 0 || file.length() <= options.skipTranscodeConfig.maxBytes);
    }

    public static EditorSdk2.TimeRange createTimeRange(double start, double duration) {
        EditorSdk2.TimeRange range = new EditorSdk2.TimeRange();
        range.start = start;
        range.duration = duration;
        return range;
    }

    public static EditorSdk2.AssetTransform createIdentityTransform() throws EditorSdk2InternalErrorException {
        EditorSdk2.AssetTransform transform = new EditorSdk2.AssetTransform();
        transform.positionX = 50;
        transform.positionY = 50;
        transform.scaleX = 100;
        transform.scaleY = 100;
        transform.opacity = 100;
        return transform;
    }

    public static EditorSdk2.Color createRGBAColor(float red, float green, float blue, float alpha) {
        EditorSdk2.Color color = new EditorSdk2.Color();
        color.red = red;
        color.green = green;
        color.blue = blue;
        color.alpha = alpha;
        return color;
    }

    public static EditorSdk2.Rational createRational(long num, long den) {
        EditorSdk2.Rational rational = new EditorSdk2.Rational();
        rational.num = num;
        rational.den = den;
        return rational;
    }

    public static EditorSdk2.ExportOptions createDefaultExportOptions() {
        EditorSdk2.ExportOptions options = new EditorSdk2.ExportOptions();
        options.videoFrameRate = createRational(30, 1);
        options.x264Preset = "veryfast";
        return options;
    }

    public static EditorSdk2.ColorFilterParam createColorFilterParam(int type, float intensity, String[] resourceFiles) {
        EditorSdk2.ColorFilterParam param = new EditorSdk2.ColorFilterParam();
        param.type = type;
        param.intensity = intensity;
        param.resourceFiles = resourceFiles != null ? resourceFiles : new String[0];
        return param;
    }
}
