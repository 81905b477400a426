/*
 * Reads media properties from a file path: duration and pixel size for videos through
 * MediaMetadataRetriever, and pixel size and EXIF rotation for images. The media type is decided
 * from the path by MediaTypes, and paths of no handled type give 0 or a 0 by 0 size. Width and
 * height are swapped for 90 and 270 degree rotations, so callers get the size as shown on screen.
 * Read failures are logged and become these zero values.
 */
package app.util;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import app.util.file.MediaTypes;

import java.io.IOException;

public final class MediaMetadata {

    public static long getDuration(String path) throws IOException {
        // Images and audio both report 0 and are checked before the video test.
        if (MediaTypes.isImage(path) || MediaTypes.isAudio(path)) {
            return 0;
        }

        if (MediaTypes.isVideo(path)) {
            return extractDuration(path);
        }

        return 0;
    }

    public static int getOrientation(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three plain rotations map to degrees; normal, missing, mirrored and
            // transposed values all give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static Size2 getImageSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes only the bounds into outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        int degree = getOrientation(path);
        // E.g. a 4000 by 3000 image with an EXIF rotation of 90 degrees comes back 3000 wide and
        // 4000 high.
        if (degree == 90 || degree == 270) {
            return new Size2(opts.outHeight, opts.outWidth);
        } else {
            return new Size2(opts.outWidth, opts.outHeight);
        }
    }

    public static Size2 getMediaSize(String path) {
        if (MediaTypes.isImage(path)) {
            return getImageSize(path);
        }

        if (MediaTypes.isVideo(path)) {
            return getVideoSize(path);
        }

        return new Size2(0, 0);
    }

    private static long extractDuration(String path) throws IOException {
        long duration = 0;

        MediaMetadataRetriever format = new MediaMetadataRetriever();
        try {
            format.setDataSource(path);

            String time = format.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key gives null, which makes parseLong throw; the catch then
            // leaves the result at 0.
            duration = Long.parseLong(time);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                format.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    private static Size2 getVideoSize(String path) {
        MediaMetadataRetriever format = new MediaMetadataRetriever();
        try {
            format.setDataSource(path);

            String out = format.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int width = Integer.parseInt(out);
            out = format.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int height = Integer.parseInt(out);

            out = format.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Same swap as for images: width 1920, height 1080 with rotation 90 gives 1080 by
            // 1920. A missing width, height or rotation key throws in parseInt and ends in the 0
            // by 0 result below.
            int rotation = Integer.parseInt(out);
            if (rotation == 90 || rotation == 270) {
                return new Size2(height, width);
            } else {
                return new Size2(width, height);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                format.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return new Size2(0, 0);
    }
}
