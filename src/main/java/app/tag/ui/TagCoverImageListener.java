/*
 * Fresco controller listener for one tag grid cover. When the final image is set, it reports the
 * cover with its feed, grid position, request builder and token list, and a failure reports
 * nothing.
 */
package app.tag.ui;

import android.graphics.drawable.Animatable;

import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.model.Feed;

import app.feed.report.CoverReporter;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

public class TagCoverImageListener extends BaseControllerListener<ImageInfo> {

  public final TagGridAdapter.TagCoverHolder holder;
  public final Feed feed;
  public final int position;
  public final RealShowCoverParamsBuilder builder;
  /**
   * The list the cover holder reads from its extra 1 and forwards unchanged to CoverReporter.
   */
  public final List token;

  public TagCoverImageListener(TagGridAdapter.TagCoverHolder holder, Feed feed, int position,
      RealShowCoverParamsBuilder builder, List token) {
    this.holder = holder;
    this.feed = feed;
    this.position = position;
    this.builder = builder;
    this.token = token;
  }

  @Override
  public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
    // The builder is the same instance given to this load's RealShowRequestListener, so the
    // request listener and the final report share one set of parameters.
    CoverReporter.reportCover(feed, position, builder, token);
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
  }
}
