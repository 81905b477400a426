/*
 * A Fresco drawee view whose load methods all end by building ImageRequests and handing them to
 * buildController. The URL, URI and file loaders build a single request with an optional resize
 * and priority. The CDN, feed and avatar loaders take request arrays from ImageRequestHelper, and
 * the feed and avatar loaders set a placeholder first. buildController reuses the current
 * controller as the old one, turns on animation autoplay and routes the listener through
 * wrapListener, which subclasses can override.
 */
package com.dalrario.kwik.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

import app.image.CdnUrlProviderHolder;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;
import app.util.CollectionUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import java.io.File;

public class KwaiBindableImageView extends SimpleDraweeView {
   public KwaiBindableImageView(Context context) {
      super(context);
   }

   public KwaiBindableImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public KwaiBindableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public KwaiBindableImageView(Context context, GenericDraweeHierarchy hierarchy) {
      super(context, hierarchy);
   }

   /**
    * A null URL clears the controller so the previous image stops showing; otherwise the parsed
    * URI is loaded without resizing and at HIGH priority.
    */
   public void setImageUrl(String url) {
      if (url == null) {
         this.setController(null);
      } else {
         this.setImageUri(Uri.parse(url));
      }

   }

   public void setCdnUrls(CDNUrl[] urls) {
      ImageRequest[] requests = ImageRequestHelper.createRequests(urls);
      // If the helper yields no requests, buildController returns null and the controller is
      // cleared.
      this.setController(this.buildController(requests, null, null));
   }

   public void setPlaceHolderImage(int resId) {
      this.getHierarchy().setPlaceholderImage(resId);
   }

   public void setPlaceHolderImage(Drawable drawable) {
      this.getHierarchy().setPlaceholderImage(drawable);
   }

   public void loadUri(Uri uri, int width, int height, ControllerListener listener) {
      this.loadUriWithPriority(uri, width, height, (Priority)null, listener);
   }

   public void loadUriWithPriority(Uri uri, int width, int height, Priority priority, ControllerListener listener) {
      this.loadUriWithPrefetch(uri, width, height, priority, listener, (BaseBitmapDataSubscriber)null);
   }

   public void loadUriWithPrefetch(Uri uri, int width, int height, Priority priority, ControllerListener listener, BaseBitmapDataSubscriber subscriber) {
      ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
      Priority requestPriority;
      // A null priority falls back to HIGH, which is what loadUri and loadUriWithPriority pass
      // when no priority is given.
      if (priority == null) {
         requestPriority = Priority.HIGH;
      } else {
         requestPriority = priority;
      }

      builder.setRequestPriority(requestPriority);
      // Resizing needs both sides to be positive; setImageUri passes 0 and 0, and a call such as
      // 200 by 0 also skips resizing.
      if (width > 0 && height > 0) {
         builder.setResizeOptions(new ResizeOptions(width, height));
      }

      ImageRequest request = builder.build();
      // With a subscriber, the same request is also fetched on its own through the pipeline, with
      // results delivered on the UI thread, alongside the view's own controller load.
      if (subscriber != null) {
         ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, null).subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
      }

      ImageRequest[] requests = new ImageRequest[]{request};
      this.setController(this.buildController(requests, listener, null));
   }

   public void loadFile(File file, int width, int height) {
      this.loadFileWithListener(file, width, height, null);
   }

   public void loadFileWithListener(File file, int width, int height, ControllerListener listener) {
      this.loadUri(Uri.fromFile(file), width, height, listener);
   }

   public void loadFileWithPrefetch(File file, int width, int height, ControllerListener listener, BaseBitmapDataSubscriber subscriber) {
      this.loadUriWithPrefetch(Uri.fromFile(file), width, height, null, listener, subscriber);
   }

   public void setImageUri(Uri uri) {
      this.loadUri(uri, 0, 0, null);
   }

   public void loadUriSized(Uri uri, int width, int height) {
      this.loadUri(uri, width, height, null);
   }

   public void setFeedImage(Feed feed, PhotoImageSize size) {
      this.setFeedImageWithListener(feed, size, null, null, null);
   }

   public void setFeedImageWithListener(Feed feed, PhotoImageSize size, ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener, ImageRequestInfo callerContext, com.facebook.imagepipeline.listener.RequestListener thumbnailCallback) {
      // Until a thumbnail loads, the placeholder is a solid color that the CDN URL provider picks
      // for this feed.
      ColorDrawable placeholder = new ColorDrawable(CdnUrlProviderHolder.getProvider().getFeedCategory(feed));
      this.setPlaceHolderImage(placeholder);
      ImageRequest[] requests = ImageRequestHelper.createThumbnailRequests(feed, size, thumbnailCallback);
      this.setController(this.buildController(requests, listener, callerContext));
   }

   public void setUserAvatar(User user, int size) {
      this.setUserAvatarWithListener(user, size, null, null);
   }

   public void setUserAvatarWithListener(User user, int size, ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener, ImageRequestInfo callerContext) {
      this.setPlaceHolderImage(R.drawable.img_placeholder_avatar);
      ImageRequest[] requests = ImageRequestHelper.createAvatarRequests(user, size);
      this.setController(this.buildController(requests, listener, callerContext));
   }

   public void setQUserAvatar(QUser user, int size) {
      this.setQUserAvatarWithListener(user, size, null, null);
   }

   public void setQUserAvatarWithListener(QUser user, int size, ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener, ImageRequestInfo callerContext) {
      this.setPlaceHolderImage(R.drawable.img_placeholder_avatar);
      ImageRequest[] requests = ImageRequestHelper.createUserRequests(user, size);
      this.setController(this.buildController(requests, listener, callerContext));
   }

   public final com.facebook.drawee.interfaces.DraweeController buildController(ImageRequest[] requests, ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener, ImageRequestInfo callerContext) {
      // A null or empty array yields null, and setController(null) leaves the view with no image.
      if (CollectionUtils.isEmpty((Object)requests)) {
         return null;
      }

      // Passing the current controller as the old one lets Fresco reuse it instead of creating a
      // new one; animated images start playing as soon as they load.
      AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setCallerContext(callerContext).setOldController(this.getController()).setAutoPlayAnimations(true).setControllerListener(this.wrapListener(listener));
      // A single request is loaded directly; several are tried in order
      if (requests.length == 1) {
         builder.setImageRequest(requests[0]);
      } else {
         // With tryCacheOnlyFirst set to false, the requests are not first checked against the
         // cache alone; Fresco shows the first one in the array that succeeds.
         builder.setFirstAvailableImageRequests(requests, false);
      }

      return builder.build();
   }

   /**
    * Returns the listener unchanged; an override here affects every load path, because they all
    * build through buildController.
    */
   public ControllerListener<com.facebook.imagepipeline.image.ImageInfo> wrapListener(ControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener) {
      return listener;
   }
}
