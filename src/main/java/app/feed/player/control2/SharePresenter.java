/*
 * Drives the share button. The first bind sets the icon and click listener. Each tap logs the
 * share, starts the player and opens the share UI for the feed.
 */
package app.feed.player.control2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;

import app.ui.drawable.DrawableFactory;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import sdk.report.base.ReportBuilderBase;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.share2.ShareFactory;
import f.j.d.V.util.VideoPlayerUtils;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

public class SharePresenter extends AutoPlayPresenter {
    public ImageView shareIcon;

    @Override
    public void onCreate() {
        super.onCreate();
        this.shareIcon = (ImageView) findViewById(R.id.iv_control_share);
    }

    public final void logShareClick() {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // Stat params are filled from the feed and the player before start() runs, because
        // onShareClick logs first.
        VideoPlayerUtils.fillStatParams(params, getModel().feed, getCallerContext().player);
        // Pinned playback adds a source property of FULLSCREEN.
        if (isPinned()) {
            params.addProperty("source", "FULLSCREEN");
        }
        // The JSON is serialized once, and that string becomes both the remark of the action log
        // and the params of the analytics event, both named CLICK_SHARE.
        String remark = params.toString();
        ReportBuilderBase builder = LogBuilders.newActionBuilder();
        builder.setLabel("CLICK_SHARE");
        ReportBuilderBase actionBuilder = (ActionLogBuilder) builder;
        actionBuilder.setRemark(remark);
        ((ActionLogBuilder) actionBuilder).send();
        AnalyticsEvent.Builder event = AnalyticsEvent.builder();
        event.setName("CLICK_SHARE");
        event.setParams(remark);
        AnalyticsEvent analyticsEvent = event.build();
        Analytics.getInstance().logEvent(analyticsEvent);
    }

    public void onShareClick() {
        logShareClick();
        getCallerContext().player.start();
        ShareFactory.createFeedShare(getCallerContext().activity, getModel().feed);
    }

    @Override
    public void onFirstBind(FeedItem item, PlayerHolder holder) {
        super.onFirstBind(item, holder);
        Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_share_shadow);
        this.shareIcon.setImageDrawable(drawable);
        this.shareIcon.setOnClickListener(v -> onShareClick());
    }
}
