/*
 * Fresco controller listener that keeps a CropImageView in step with the image it loads: when the
 * final image arrives, it hands the image info to the view and recomputes the view's aspect ratio,
 * while intermediate images, failures, submits and releases are ignored.
 */
package app.image;

import android.graphics.drawable.Animatable;

import com.dalrario.kwik.image.CropImageView;

public class CropImageLoadListener implements com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    /**
     * The view whose crop is updated, held for as long as the listener lives.
     */
    public final CropImageView cropView;

    public CropImageLoadListener(CropImageView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo info) {
    }

    // Final image is set: hand its info to the view and refresh the crop ratio.
    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo info, Animatable animatable) {
        CropImageView.setImageInfo(this.cropView, info);
        this.cropView.updateAspectRatio();
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    @Override
    public void onRelease(String id) {
    }
}
