package app.talrolia.view;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalrario.kwik.talrolia.widget.AspectImageView;

public class AspectImageListener implements ControllerListener<ImageInfo> {

    public final AspectImageView imageView;

    public AspectImageListener(AspectImageView view) {
        this.imageView = view;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // Store the loaded image's size in the view
        AspectImageView.setPosition(imageView, imageInfo.getWidth());
        AspectImageView.setDuration(imageView, imageInfo.getHeight());

        imageView.notifyProgressListeners();
        imageView.setAspectRatio((float)AspectImageView.getPosition(imageView) / AspectImageView.getDuration(imageView));
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }
}
