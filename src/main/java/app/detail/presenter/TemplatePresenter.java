/*
 * Shows a use-template button on a detail page when the photo has an MV or poster template, opens
 * the matching editor on tap, and reports the button's exposure. The first bind styles the button
 * and creates an ExposureTracker over the button and page recycler view, with this presenter as
 * its listener. Each later bind either shows the button and starts tracking, or hides it and stops
 * tracking. When the tracker calls onTemplateExposed, a task log with user, photo and template ids
 * is sent. MV templates take priority over poster templates, both on click and in the report.
 */
package app.detail.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecIntentParams;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.detail.logging.DetailLogger;
import app.feed.report.ExposureTracker;
import app.feed.user.FeedUtils;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import java.util.Locale;

public class TemplatePresenter extends BaseDetailPresenter implements ExposureTracker.ExposureListener {
  public static final int iconSize = DensityUtils.dpToPx(22);
  public static final int padding = DensityUtils.dpToPx(4);

  public TextView templateView;
  /**
   * Null until the first bind creates it. It is stopped on unbind and whenever the bound feed has
   * no template.
   */
  public ExposureTracker templateController;

  @Override public void bindViews() {
    super.bindViews();
    templateView = findView(R.id.mv_template_view);
  }

  @Override public void onUnbind() {
    super.onUnbind();
    // Guards against an unbind that comes before any bind created the tracker.
    if (templateController != null) {
      templateController.stop();
    }
  }

  public void openTemplate() {
    Feed feed = getModel().getFeed();

    // A feed with both templates opens only the MV editor. A feed with neither does nothing and
    // logs nothing.
    if (FeedUtils.hasMvTemplate(feed)) {
      PassThroughParams passThroughParams = new PassThroughParams();

      passThroughParams.mPublishSource = "use_same";
      passThroughParams.mMediaType = "video";
      // TextUtils.isEmpty treats null as empty, so a missing template id leaves autoPublish false.
      passThroughParams.autoPublish = !TextUtils.isEmpty(feed.mPhoto.mMvTemplateId);

      SelnoTecIntentParams intentParams = new SelnoTecIntentParams();
      intentParams.passThroughParams = passThroughParams;
      intentParams.extraText = feed.mPhoto.mMvTemplateId;
      // The MV editor intent comes from the bridge registered in ProxyRegistry.
      Intent intent = ProxyRegistry.get(SelnoTecModuleBridge.class)
              .buildSelnoTecIntent(intentParams);

      getActivity().startActivity(intent);
      DetailLogger.logMvTemplateClick(feed);
    } else if (FeedUtils.hasPosterTemplate(feed)) {
      PosterIntentParams intentParams = new PosterIntentParams();
      // The poster branch fills the params' own passThroughParams in place and sets no media type.
      intentParams.passThroughParams.mPublishSource = "use_same";
      intentParams.passThroughParams.autoPublish = !TextUtils.isEmpty(feed.mPhoto.mPosterTemplateId);
      intentParams.extraText = feed.mPhoto.mPosterTemplateId;
      getActivity().startActivity(ProxyRegistry.get(PosterModuleBridge.class).buildPosterIntent(intentParams));

      DetailLogger.logPosterTemplateClick(feed);
    }
  }

  @Override public void bind(DetailFeed feed, DetailPageContext context) {
    super.bind(feed, context);

    if (!isInitialized()) {
      Drawable icon = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_template, R.color.color_fe7000, 0, false);
      icon.setBounds(0, 0, iconSize, iconSize);
      templateView.setCompoundDrawablesRelative(icon, null, null, null);
      Drawable background = DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_38, padding);
      templateView.setBackground(background);
      templateView.setOnClickListener(view -> openTemplate());
      templateController = new ExposureTracker(templateView, context.pageRecyclerView);
      templateController.setListener(this);
    }

    Feed userFeed = feed.getFeed();
    // Visibility and exposure tracking follow the same check, so a hidden button is never tracked.
    if (FeedUtils.hasMvTemplate(userFeed) || FeedUtils.hasPosterTemplate(userFeed)) {
      templateView.setVisibility(View.VISIBLE);
      templateController.start();
    } else {
      templateView.setVisibility(View.GONE);
      templateController.stop();
    }
  }

  @Override public void onTemplateExposed() {
    reportTemplate(getModel().getFeed());
  }

  public final void reportTemplate(Feed feed) {
    // Stays null when the feed has neither template. String.format then writes it as the text
    // null.
    String templateId = null;
    if (FeedUtils.hasMvTemplate(feed)) {
      templateId = feed.mPhoto.mMvTemplateId;
    } else if (FeedUtils.hasPosterTemplate(feed)) {
      templateId = feed.mPhoto.mPosterTemplateId;
    }
    // Example: user u1, photo p2 and template t3 give
    // USER_ID=u1&PHOTO_ID=p2&TEMPLATE_ID=t3&SOURCE=poster. SOURCE is poster for both template
    // kinds.
    String content = String.format(Locale.ENGLISH,
            "USER_ID=%s&PHOTO_ID=%s&TEMPLATE_ID=%s&SOURCE=poster",
            FeedUtils.getUserId(feed),
            FeedUtils.getPhotoId(feed),
            templateId);

    // Builds a task log from fixed order, flags, code and type values plus the query string, then
    // sends it.
    TaskLogBuilder builder = LogBuilders.newTaskBuilder();
    builder.setOrder(3);
    builder.setFlags(7);
    builder.setCode(4);
    builder.setQuery(content);
    builder.setType(30868);
    builder.send();
  }
}
