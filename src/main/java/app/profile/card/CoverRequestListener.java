/*
 * Fresco controller listener that reports a post cover once its final image is set. It is created
 * in PostCoverPresenter.loadCover with the feed, the position without the header, a params builder
 * and the extra list. Those are passed unchanged to CoverReporter.reportCover. Only
 * onFinalImageSet is overridden, so failed or intermediate loads report nothing.
 */
package app.profile.card;

import android.graphics.drawable.Animatable;

import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.model.Feed;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import app.feed.report.CoverReporter;

import java.util.List;

public class CoverRequestListener extends BaseControllerListener<ImageInfo> {

    public final PostCoverPresenter presenter;
    public final Feed feed;
    public final int position;
    public final RealShowCoverParamsBuilder builder;
    public final List list;

    public CoverRequestListener(PostCoverPresenter presenter, Feed feed, int position, RealShowCoverParamsBuilder builder, List list) {
        this.presenter = presenter;
        this.feed = feed;
        this.position = position;
        this.builder = builder;
        this.list = list;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        CoverReporter.reportCover(this.feed, this.position, this.builder, this.list);
    }
}
