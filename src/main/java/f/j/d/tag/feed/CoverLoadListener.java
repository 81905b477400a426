package f.j.d.tag.feed;

import android.graphics.drawable.Animatable;

import app.feed.report.CoverReporter;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;

import java.util.List;

public class CoverLoadListener extends BaseControllerListener<ImageInfo> {
  public final HashTagAdapter.HashTagCreatorHolder holder;
  public final Feed feed;
  public final int position;
  public final RealShowCoverParamsBuilder builder;
  public final List list;

  public CoverLoadListener(HashTagAdapter.HashTagCreatorHolder holder, Feed feed, int position, RealShowCoverParamsBuilder paramsBuilder, List hashTags) {
    super();
    this.holder = holder;

    this.feed = feed;
    this.position = position;
    this.builder = paramsBuilder;
    this.list = hashTags;
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
    HashTagIntentParams intentParams = holder.intentParams;
    // Failure logs ratio 2, while success in onFinalImageSet logs ratio 1.
    HashTagLogger.logPhotoShow(intentParams.mTagId, intentParams.mTagName, 2);
  }

  @Override
  public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
    // The cover is reported before the show is logged, using the feed, position and params builder
    // captured at bind time. The list is read from extra key 1, which HashTagAdapter seeds with an
    // empty ArrayList.
    CoverReporter.reportCover(feed, position, builder, list);
    HashTagIntentParams intentParams = holder.intentParams;
    HashTagLogger.logPhotoShow(intentParams.mTagId, intentParams.mTagName, 1);
  }
}
