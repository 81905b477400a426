/*
 * Wraps the cropping of one picked media as a Callable so ImageCropActionPresenter can run it on a
 * background scheduler. call writes the cropped path into the same media object and returns it.
 */
package app.crop.ui;

import com.dalrario.kwik.model.PickedMedia;

import pick.model.MediaItem;

import java.util.concurrent.Callable;

public final class CropExportTask implements Callable {
    public CropExportTask(PickedMedia mediaIn, MediaItem dataIn) {
        this.media = mediaIn;
        this.data = dataIn;
    }

    @Override
    public final Object call() {
        PickedMedia result = this.media;
        ImageCropActionPresenter.cropMedia(result, data);
        return result;
    }

    private final PickedMedia media;
    private final MediaItem data;
}
