package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/** Makes a picture itself, for an image whose request may find no file; hears the image's load. */
public interface BitmapSource extends ControllerListener<ImageInfo> {
  Bitmap loadBitmap();

  @Override
  default void onSubmit(String id, Object callerContext) {
  }

  @Override
  default void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
  }

  @Override
  default void onIntermediateImageSet(String id, ImageInfo imageInfo) {
  }

  @Override
  default void onIntermediateImageFailed(String id, Throwable throwable) {
  }

  @Override
  default void onFailure(String id, Throwable throwable) {
  }

  @Override
  default void onRelease(String id) {
  }
}
