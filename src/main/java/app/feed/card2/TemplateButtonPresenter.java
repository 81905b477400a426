/*
 * Shows a template button when the feed has an MV or poster template and opens the matching
 * editor. On the first bind, onBind sets the icon, click listener and press feedback, and on every
 * bind it sets visibility from the two template checks. A tap checks the MV template first, so a
 * feed with both opens the MV editor; it fills pass-through params, starts the editor intent and
 * logs with the position from extra key 1. When ExposureTracker calls onTemplateExposed, a task
 * log is sent with user, photo and template ids and a path built from the position.
 */
package app.feed.card2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecIntentParams;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.report.EventParams2;
import app.feed.report.ExposureTracker;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUtils;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.TouchFeedback;

import java.util.Locale;

public class TemplateButtonPresenter extends BaseViewHolder<Feed> implements ExposureTracker.ExposureListener {

    public static final int iconSize = DensityUtils.dpToPx(22.0F);
    public TextView templateView;

    @Override
    public void initViews() {
        super.initViews();
        templateView = (TextView) findView(R.id.template);
    }

    public void openTemplateEditor() {
        Feed feed = getModel();
        if (FeedUtils.hasMvTemplate(feed)) {
            PassThroughParams passThroughParams = new PassThroughParams();
            passThroughParams.mPublishSource = "use_same";
            passThroughParams.mMediaType = "video";
            // autoPublish is true only when the MV template id is non-empty, null counting as
            // empty.
            passThroughParams.autoPublish = !TextUtils.isEmpty(feed.mPhoto.mMvTemplateId);

            SelnoTecIntentParams mvParams = new SelnoTecIntentParams();
            mvParams.passThroughParams = passThroughParams;
            mvParams.extraText = feed.mPhoto.mMvTemplateId;

            Intent intent = ProxyRegistry.get(SelnoTecModuleBridge.class).buildSelnoTecIntent(mvParams);
            // The click log is written only after the editor has been started.
            getContext().startActivity(intent);

            FeedLogger.logMvTemplateClick((Integer) getExtra(1), feed);
        } else if (FeedUtils.hasPosterTemplate(feed)){
            PosterIntentParams posterParams = new PosterIntentParams();
            posterParams.passThroughParams.mPublishSource = "use_same";
            // Same autoPublish rule as the MV branch; no media type is set on this path.
            posterParams.passThroughParams.autoPublish = !TextUtils.isEmpty(feed.mPhoto.mPosterTemplateId);;
            posterParams.extraText = feed.mPhoto.mPosterTemplateId;

            getContext().startActivity(ProxyRegistry.get(PosterModuleBridge.class).buildPosterIntent(posterParams));

            FeedLogger.logPosterTemplateClick((Integer) getExtra(1), feed);
        }
    }

    @Override
    public void onBind(Feed model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);

        // one-time view setup
        if (!isBound()) {
            Drawable icon = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_template, R.color.color_ff6000);
            icon.setBounds(0, 0, iconSize, iconSize);
            // The relative variant puts the icon at the start side, left in left-to-right layouts
            // and right in right-to-left ones.
            templateView.setCompoundDrawablesRelative(icon, null, null, null);

            templateView.setOnClickListener((view) -> openTemplateEditor());
            TouchFeedback.setPressAlpha(templateView);
        }

        // Uses the same two checks as openTemplateEditor, so a tap on a shown button always
        // matches one of its branches.
        if (FeedUtils.hasMvTemplate(model) || FeedUtils.hasPosterTemplate(model)) {
            templateView.setVisibility(View.VISIBLE);
        } else {
            templateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTemplateExposed() {
        // Sends the report for whichever feed is bound at the time of exposure.
        reportTemplateClick(getModel());
    }

    public final void reportTemplateClick(Feed feed) {
        // templateId stays null when the feed has neither template, and that null is what gets put
        // under TEMPLATE_ID.
        String templateId = null;
        if(FeedUtils.hasMvTemplate(feed)) {
            templateId = feed.mPhoto.mMvTemplateId;
        } else if(FeedUtils.hasPosterTemplate(feed)) {
            templateId = feed.mPhoto.mPosterTemplateId;
        }


        EventParams2.ParamsBuilder params = EventParams2.builder();
        params.put("USER_ID", FeedUtils.getUserId(feed));
        params.put("PHOTO_ID", FeedUtils.getPhotoId(feed));
        params.put("TEMPLATE_ID", templateId);
        String query = params.getParams()
                .copy()
                .toString();
        int position = (Integer) getExtra(1);
        String path = String.format(Locale.ENGLISH, "ks://hot//single_feed/" + "%d", position);

        TaskLogBuilder builder = LogBuilders.newTaskBuilder();
        builder.setOrder(3);
        builder.setFlags(285);
        builder.setPath(path);
        builder.setCode(2);
        builder.setQuery(query);
        builder.setType(30868);
        // send comes last, after order, flags, path, code, query and type are all set on the
        // builder.
        builder.send();
    }
}
