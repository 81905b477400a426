/*
 * Fresco controller listener for the preview screen. Once the final image is set, it passes the
 * image's pixel width and height to the activity's photo view, and skips the call when the image
 * info or the view is null.
 */
package app.talrolia;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalrario.kwik.talrolia.ImagePreviewActivity;

public class ImagePreviewListener extends BaseControllerListener<ImageInfo> {
  public final ImagePreviewActivity activity;

  public ImagePreviewListener(ImagePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
    super.onFinalImageSet(id, imageInfo, animatable);

    if (imageInfo != null) {
      // 加载图片成功，但是View还没有被销毁。
      if (ImagePreviewActivity.getPhotoView(activity) != null) {
        ImagePreviewActivity.getPhotoView(activity).setSourceSize(imageInfo.getWidth(), imageInfo.getHeight());
      }
    }
  }
}
