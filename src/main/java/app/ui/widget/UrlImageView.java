/*
 * Fresco drawee view that loads images from a URL string or a Uri. loadImage builds an image
 * request, with resize options only when both sizes are given, and wraps it in a pipeline
 * controller that reuses the current one. It then installs that controller on the view.
 * passThrough hands back the given listener unchanged before it is set on the builder.
 */
package app.ui.widget;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class UrlImageView extends SimpleDraweeView {

  public UrlImageView(Context context) {
    super(context);
  }

  public void loadUrl(String url) {
    if (url == null) {
      // A null URL clears the controller instead of building a request.
      setController(null);
    } else {
      loadImage(Uri.parse(url), 0, 0, null);
    }
  }

  public ImageRequest loadImage(Uri uri, int width, int height, ControllerListener listener) {
    ImageRequest request = buildRequest(uri, width, height);
    DraweeController controller = buildController(listener, request).build();
    setController(controller);
    return request;
  }

  public ImageRequest buildRequest(Uri uri, int width, int height) {
    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
    // Resizing applies only when both sizes are positive; loadUrl passes 0 and 0, so its requests
    // carry no resize options.
    if (width > 0 && height > 0) {
      ResizeOptions resizeOptions = new ResizeOptions(width, height);
      builder.setResizeOptions(resizeOptions);
    }
    return builder.build();
  }

  public PipelineDraweeControllerBuilder buildController(ControllerListener<ImageInfo> listener, ImageRequest request) {
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
    // Passing the current controller lets Fresco reuse it instead of making a new one.
    builder.setOldController(getController());
    builder.setImageRequest(request);
    builder.setControllerListener(passThrough(listener));
    return builder;
  }

  public ControllerListener<ImageInfo> passThrough(ControllerListener<ImageInfo> listener) {
    return listener;
  }
}
