/*
 * Shows an icon-and-text entry that opens a tool for reusing the current feed's MV or poster
 * template. The first bind creates the icon drawable, the background, the click handler and an
 * ExposureTracker. Every bind then either shows all three views and starts the tracker when the
 * feed has a template, or hides them and stops it. The tracker calls onTemplateExposed, which
 * sends a log task carrying user, photo and template ids. openTemplate is bound to the container
 * click; it launches the intent from the matching module bridge and logs the click. onDetach stops
 * the tracker if one exists.
 */
package app.detail.presenter2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecIntentParams;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.detail.logging.DetailLogger;
import app.feed.report.EventParams2;
import app.feed.report.ExposureTracker;
import app.feed.user.FeedUtils;
import app.log.event.LogBuilders;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

//详情页使用模板入口 图标样式
public class TemplateImagePresenter extends BaseDetailPresenter implements ExposureTracker.ExposureListener {

    /**
     * The view the exposure tracker watches; it also carries the arc background.
     */
    public TextView templateText;
    public ImageView templateIcon;
    public View templateContainer;
    /**
     * Created on the first bind and null before then, which is why onDetach checks it.
     */
    public ExposureTracker templatePlayer;

    @Override
    public void initViews() {
        super.initViews();
        templateText = (TextView) findView(R.id.mv_template_view);
        templateIcon = (ImageView) findView(R.id.iv_detail_template);
        templateContainer = findView(R.id.ly_detail_template);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (templatePlayer != null) {
            templatePlayer.stop();
        }
    }

    public void openTemplate() {
        Feed feed = getDetailFeed().getFeed();
        // The MV path wins: a feed with both templates only opens the MV tool, and a feed with
        // neither does nothing.
        if (FeedUtils.hasMvTemplate(feed)) {
            PassThroughParams passThroughParams = new PassThroughParams();
            passThroughParams.mPublishSource = "use_same";
            passThroughParams.mMediaType = "video";
            // autoPublish is true only for a non-empty MV template id, and the same id is passed
            // as extraText.
            passThroughParams.autoPublish = !TextUtils.isEmpty(feed.mPhoto.mMvTemplateId);

            SelnoTecIntentParams intentParams = new SelnoTecIntentParams();
            intentParams.passThroughParams = passThroughParams;
            intentParams.extraText = feed.mPhoto.mMvTemplateId;

            SelnoTecModuleBridge moduleBridge = ProxyRegistry.get(SelnoTecModuleBridge.class);
            Intent intent = moduleBridge.buildSelnoTecIntent(intentParams);
            getActivity().startActivity(intent);
            DetailLogger.logMvTemplateClick(feed);
        }
        else if (FeedUtils.hasPosterTemplate(feed)) {
            PosterIntentParams params = new PosterIntentParams();
            // Writes into the params' existing passThroughParams rather than a new object, and
            // sets no media type, unlike the MV path.
            params.passThroughParams.mPublishSource = "use_same";
            params.passThroughParams.autoPublish = !TextUtils.isEmpty(feed.mPhoto.mPosterTemplateId);
            params.extraText = feed.mPhoto.mPosterTemplateId;

            getActivity().startActivity(ProxyRegistry.get(PosterModuleBridge.class).buildPosterIntent(params));
            DetailLogger.logPosterTemplateClick(feed);
        }
    }

    @Override
    public void bind(DetailFeed detailFeed, DetailPageContext pageContext) {
        super.bind(detailFeed, pageContext);

        // Setup runs only while isInitialized() is false; later binds reuse the drawables, the
        // click listener and the tracker.
        if (!isInitialized()) {
            Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_template, R.color.color_ffffff,
                    0, false);
            templateIcon.setImageDrawable(drawable);

            Drawable background = DrawableFactory.createArcDrawableBasic(R.color.color_ffffff_alpha_12, 56);
            templateText.setBackground(background);
            templateContainer.setOnClickListener(v -> openTemplate());

            // Watches templateText inside the page's pageRecyclerView and calls onTemplateExposed
            // on this presenter.
            templatePlayer = new ExposureTracker(templateText, pageContext.pageRecyclerView);
            templatePlayer.setListener(this);
        }

        Feed feed = detailFeed.getFeed();
        // Visibility and tracking use one condition, so the tracker runs only while the entry is
        // shown.
        if (FeedUtils.hasMvTemplate(feed) || FeedUtils.hasPosterTemplate(feed)) {
            templateText.setVisibility(View.VISIBLE);
            templateIcon.setVisibility(View.VISIBLE);
            templateContainer.setVisibility(View.VISIBLE);
            templatePlayer.start();
        }
        else {
            templateText.setVisibility(View.GONE);
            templateIcon.setVisibility(View.GONE);
            templateContainer.setVisibility(View.GONE);
            templatePlayer.stop();
        }
    }

    @Override
    public void onTemplateExposed() {
        // The feed is read when the callback fires, not when bind ran.
        reportTemplateUse(getDetailFeed().getFeed());
    }

    public final void reportTemplateUse(Feed feed) {
        // Stays null when the feed has neither template, and is passed to the builder as null in
        // that case.
        String templateId = null;

        if (FeedUtils.hasMvTemplate(feed)) {
            templateId = feed.mPhoto.mMvTemplateId;
        }
        else if (FeedUtils.hasPosterTemplate(feed)) {
            templateId = feed.mPhoto.mPosterTemplateId;
        }

        EventParams2.ParamsBuilder builder = EventParams2.builder();
        builder.put("USER_ID", FeedUtils.getUserId(feed));
        builder.put("PHOTO_ID", FeedUtils.getPhotoId(feed));
        builder.put("TEMPLATE_ID", templateId);
        // The builder's params are copied and turned into a string, which becomes the query of the
        // log task.
        String params = builder.getParams().copy().getParams().toString();

        // The order, flags, code and type values are fixed for this event and passed as given.
        LogBuilders.newTaskBuilder()
                .setOrder(3)
                .setFlags(7)
                .setCode(4)
                .setQuery(params)
                .setType(30868)
                .send();

    }
}
