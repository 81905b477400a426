/*
 * Shows a template entry on feeds that carry an MV or poster template, launches the matching
 * creation screen on tap and reports exposure. bind toggles visibility on the same two checks that
 * onTemplateClick branches on. The MV check comes first in both the click and the exposure report,
 * so MV wins when a feed has both. Exposure is reported from the ExposureTracker callback
 * onTemplateExposed, using the current model.
 */
package app.feed.item.actions;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.feed.report.EventParams2;
import app.feed.report.ExposureTracker;
import app.log.event.LogBuilders;
import app.proxy.ProxyRegistry;
import app.feed.user.FeedUtils;
import app.feed.stats.FeedLogger;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecIntentParams;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 模板
 */
public class TemplatePresenter extends BaseViewHolder<Feed> implements ExposureTracker.ExposureListener {
    /**
     * 16dp in pixels, used for both icon bounds.
     */
    public static final int ICON_SIZE_DP = DensityUtils.dpToPx(16.0F);
    public TextView templateView;

    @Override
    public void bindViews() {
        super.bindViews();
        templateView = (TextView) findView(R.id.template);
    }

    /**
     * Reads the current model at click time; a feed with neither template does nothing.
     */
    public void onTemplateClick() {
        Feed feed = getModel();

        if (FeedUtils.hasMvTemplate(feed)) {
            PassThroughParams passThroughParams = new PassThroughParams();
            passThroughParams.mPublishSource = "use_same";
            passThroughParams.mMediaType = "video";
            // autoPublish is true only when the MV template id is non-empty; the same id also goes
            // out as extraText.
            passThroughParams.autoPublish = !TextUtils.isEmpty(feed.mPhoto.mMvTemplateId);
            SelnoTecIntentParams params = new SelnoTecIntentParams();
            params.passThroughParams = passThroughParams;
            params.extraText = feed.mPhoto.mMvTemplateId;
            Intent intent = ProxyRegistry.get(SelnoTecModuleBridge.class).buildSelnoTecIntent(params);
            // Started from getContext() rather than from the activity.
            getContext().startActivity(intent);

            // Logged only after the intent is started, with the position from extra 1.
            FeedLogger.logMvTemplateClick((Integer) getExtra(1), feed);
        } else if (FeedUtils.hasPosterTemplate(feed)) {

            PosterIntentParams posterIntentParams = new PosterIntentParams();
            // Writes into the passThroughParams that PosterIntentParams already holds; unlike the
            // MV branch, no media type is set.
            posterIntentParams.passThroughParams.mPublishSource = "use_same";
            posterIntentParams.passThroughParams.autoPublish = !TextUtils.isEmpty(feed.mPhoto.mPosterTemplateId);
            posterIntentParams.extraText = feed.mPhoto.mPosterTemplateId;

            getContext().startActivity(ProxyRegistry.get(PosterModuleBridge.class).buildPosterIntent(posterIntentParams));

            FeedLogger.logPosterTemplateClick((Integer) getExtra(1), feed);
        }
    }

    @Override
    public void bind(Feed feed, HolderState holderState) {
        super.bind(feed, holderState);
        // Icon and click listener are set once; the listener calls getModel() at click time, so it
        // follows later rebinds.
        if (!isBound()) {
            Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_template, R.color.color_ff6000, 0, false);
            drawable.setBounds(0, 0, ICON_SIZE_DP, ICON_SIZE_DP);
            templateView.setCompoundDrawablesRelative(drawable, null, null, null);
            templateView.setOnClickListener(v -> onTemplateClick());
        }
        // Mirrors the click branches: visible exactly when either template is present.
        if (FeedUtils.hasMvTemplate(feed) || FeedUtils.hasPosterTemplate(feed)) {

            templateView.setVisibility(View.VISIBLE);

        } else {
            templateView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onTemplateExposed() {
        trackTemplateExposure(getModel());
    }

    public final void trackTemplateExposure(Feed feed) {

        EventParams2.ParamsBuilder builder = EventParams2.builder();

        // Stays null when the feed has neither template, and is put as TEMPLATE_ID in that case.
        String templateId = null;
        if (FeedUtils.hasMvTemplate(feed)) {
            templateId = feed.mPhoto.mMvTemplateId;
        } else if (FeedUtils.hasPosterTemplate(feed)) {
            templateId = feed.mPhoto.mPosterTemplateId;
        }

        builder.put("USER_ID", FeedUtils.getUserId(feed));
        builder.put("PHOTO_ID", FeedUtils.getPhotoId(feed));
        builder.put("TEMPLATE_ID", templateId);

        // The builder's params are copied and serialized to a string used as the log query.
        String params = builder.getParams()
                .copy()
                .toString();

        int position = (Integer) getExtra(1);
        String route = String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", position);

        // Sends a task log with fixed order, flags, code and type constants, the route as path and
        // the serialized params as query.
        LogBuilders.newTaskBuilder()
                .setOrder(3)
                .setFlags(285)
                .setPath(route)
                .setCode(2)
                .setQuery(params)
                .setType(30868)
                .send();
    }
}
