package app.common;

import android.graphics.RectF;

import com.dalrario.kwik.model.PickedMedia;

import app.bridge.StorageDirs;
import app.chat.support.Dimension;
import app.util.BitmapUtils;

import java.io.File;

/**
 * The starting crop of a picked item: the largest centred part with the item's fixed aspect ratio
 * (width / height), in fractions of the picture. Without a ratio or a readable size it is the
 * whole picture.
 */
public final class CropInfoFactory {

    public static RectF createCropInfo(PickedMedia media) {
        Dimension size = MediaUtils.getDimension(media.mPath);
        float ratio = media.mFixedAspectRatio;
        if (size == null || ratio <= 0) {
            return new RectF(0, 0, 1, 1);
        }
        float sourceRatio = (float) size.width / size.height;
        if (sourceRatio > ratio) {
            float width = ratio / sourceRatio;
            return new RectF((1 - width) / 2, 0, (1 + width) / 2, 1);
        }
        float height = sourceRatio / ratio;
        return new RectF(0, (1 - height) / 2, 1, (1 + height) / 2);
    }

    /**
     * Writes the part of the picture inside its crop info (the whole picture without one), turned
     * by rotation degrees, to a file named after the source and the settings; returns its path.
     */
    public static String createCroppedPath(PickedMedia media, float rotation, float scale) {
        RectF crop = media.mCropInfo == null ? new RectF(0, 0, 1, 1) : media.mCropInfo;
        String name = "crop_" + Integer.toHexString((media.mPath + crop + rotation + scale).hashCode()) + ".jpg";
        String path = new File(StorageDirs.getFilesDir(), name).getAbsolutePath();
        BitmapUtils.cropImage(media.mPath, path, crop.left, crop.top, crop.width(), crop.height());
        return rotation == 0 ? path : BitmapUtils.compressImage(path, path, Integer.MAX_VALUE, Integer.MAX_VALUE, (int) rotation);
    }
}
