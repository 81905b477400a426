package app.common;

import android.graphics.RectF;

import com.dalrario.kwik.model.PickedMedia;

import app.chat.support.Dimension;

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
}
