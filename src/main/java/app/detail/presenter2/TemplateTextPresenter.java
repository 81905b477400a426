/*
 * Shows a text-only entry, with a leading icon, that opens a tool for reusing the current feed's
 * MV or poster template. The first bind sizes the icon, sets the background and click handler, and
 * creates an ExposureTracker. Every bind then shows the view and starts the tracker when the feed
 * has either template, or hides it and stops the tracker. When the tracker reports exposure,
 * onTemplateExposed sends a log task with user, photo and template ids. openTemplate launches the
 * intent from the matching module bridge and logs the click. onDetach stops the tracker when one
 * exists.
 */
package app.detail.presenter2;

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

import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.detail.logging.DetailLogger;
import app.feed.report.EventParams2;
import app.feed.report.ExposureTracker;
import app.feed.user.FeedUtils;
import app.log.event.LogBuilders;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

//详情页使用模板入口
public class TemplateTextPresenter extends BaseDetailPresenter implements ExposureTracker.ExposureListener {

    /**
     * Converted once at class load; sets the icon's bounds to a 22 dp square.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(22);
    /**
     * Converted from 4 dp once at class load and used as the second argument of
     * createArcDrawableBasic for the background, not as view padding.
     */
    public static final int ICON_PADDING = DensityUtils.dpToPx(4);

    public TextView templateView;
    /**
     * Created on the first bind and null before then, so onDetach checks it.
     */
    public ExposureTracker templatePlayer;

    @Override
    public void initViews() {
        super.initViews();
        templateView = (TextView) findView(R.id.mv_template_view);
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
        // The MV path wins when both templates exist; a feed with neither does nothing.
        if (FeedUtils.hasMvTemplate(feed)) {
            PassThroughParams passThroughParams = new PassThroughParams();
            passThroughParams.mPublishSource = "use_same";
            passThroughParams.mMediaType = "video";
            // autoPublish is true only for a non-empty MV template id, and that id is also sent as
            // extraText.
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
            // Fills the params' existing passThroughParams in place, without the media type the MV
            // path sets.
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

        // Runs only while isInitialized() is false; later binds keep the first drawable, listener
        // and tracker.
        if (!isInitialized()) {
            Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_template, R.color.color_ff8000,
                    0, false);
            // setCompoundDrawablesRelative uses the drawable's current bounds, so without this
            // line the icon would have no size.
            drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
            // The icon sits on the start side, which is the left in left-to-right layouts.
            templateView.setCompoundDrawablesRelative(drawable, null, null, null);

            Drawable background = DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_38, ICON_PADDING);
            templateView.setBackground(background);
            templateView.setOnClickListener(v -> openTemplate());

            // The player is tied to the text view and the page's pageRecyclerView, and reports back
            // to this presenter as its listener.
            templatePlayer = new ExposureTracker(templateView, pageContext.pageRecyclerView);
            templatePlayer.setListener(this);
        }

        Feed feed = detailFeed.getFeed();
        // Visibility and the tracker follow the same condition, so exposure is tracked only while
        // the entry is shown.
        if (FeedUtils.hasMvTemplate(feed) || FeedUtils.hasPosterTemplate(feed)) {
            templateView.setVisibility(View.VISIBLE);
            templatePlayer.start();
        }
        else {
            templateView.setVisibility(View.GONE);
            templatePlayer.stop();
        }
    }

    @Override
    public void onTemplateExposed() {
        // The feed is read when the callback fires rather than captured at bind.
        reportTemplateUse(getDetailFeed().getFeed());
    }

    public final void reportTemplateUse(Feed feed) {
        // Stays null for a feed with neither template and is still passed to the builder.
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
        // The params are copied and turned into a string, which becomes the log task's query.
        String params = builder.getParams().copy().getParams().toString();

        // The order, flags, code and type are fixed values sent as given, the same as in the icon
        // variant.
        LogBuilders.newTaskBuilder()
                .setOrder(3)
                .setFlags(7)
                .setCode(4)
                .setQuery(params)
                .setType(30868)
                .send();

    }
}
