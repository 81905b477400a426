/*
 * Fills the end-card share panel with four platform buttons and their labels, each wired to a
 * ShareClickListener holding that platform's id. A click first checks the holder's activity, then
 * reports the share to the action log and analytics. It then restarts the player and opens the
 * share flow for the feed on the chosen platform.
 */
package app.feed.player.endcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import com.google.gson.JsonObject;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import app.share2.PlatformIds;
import app.share2.ShareFactory;
import f.j.d.V.util.VideoPlayerUtils;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import sdk.report.base.ReportBuilderBase;
import f.j.d.p.autoplay.AutoPlayPresenter;

public class SharePanelPresenter extends AutoPlayPresenter {

  public ImageView whatsappButton;
  public ImageView instagramButton;
  public ImageView facebookButton;
  public ImageView shareItButton;

  public TextView whatsappLabel;
  public TextView instagramLabel;
  public TextView facebookLabel;
  public TextView shareItLabel;

  @Override
  public void bindViews() {
    super.bindViews();
    // Field names and resource slots differ in order: slot 2 holds the facebook button and slot 3
    // the instagram one, and the labels follow the same mapping.
    whatsappButton = (ImageView)findViewById(R.id.share_image_1);
    facebookButton = (ImageView)findViewById(R.id.share_image_2);
    instagramButton = (ImageView)findViewById(R.id.share_image_3);
    shareItButton = (ImageView)findViewById(R.id.share_image_4);

    whatsappLabel = (TextView)findViewById(R.id.share_name_1);
    facebookLabel = (TextView)findViewById(R.id.share_name_2);
    instagramLabel = (TextView)findViewById(R.id.share_name_3);
    shareItLabel = (TextView)findViewById(R.id.share_name_4);

    whatsappButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_whatsapp));
    facebookButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_facebook));
    instagramButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_instagram));
    shareItButton.setImageDrawable(PlatformIds.getIconDrawable(R.id.platform_id_shareit));

    whatsappLabel.setText(PlatformIds.getPlatformName(R.id.platform_id_whatsapp));
    facebookLabel.setText(PlatformIds.getPlatformName(R.id.platform_id_facebook));
    instagramLabel.setText(PlatformIds.getPlatformName(R.id.platform_id_instagram));
    shareItLabel.setText(PlatformIds.getPlatformName(R.id.platform_id_shareit));

    whatsappButton.setOnClickListener(new ShareClickListener(R.id.platform_id_whatsapp));
    facebookButton.setOnClickListener(new ShareClickListener(R.id.platform_id_facebook));
    instagramButton.setOnClickListener(new ShareClickListener(R.id.platform_id_instagram));
    shareItButton.setOnClickListener(new ShareClickListener(R.id.platform_id_shareit));
  }

  /**
   * As an inner class, it reads the presenter's model and player holder at click time rather than
   * at construction.
   */
  public class ShareClickListener implements View.OnClickListener {

    public int platformId;

    public ShareClickListener(int id) {
      platformId = id;
    }

    public final void reportShare() {

      final JsonObject statJson = new JsonObject();

      // Stats come from the feed and the player. This runs before the restart in onClick, so the
      // player is read as it stands before restarting.
      VideoPlayerUtils.fillStatParams(statJson, getModel().feed, getPlayerHolder().player);
      statJson.addProperty("platform", PlatformIds.getPlatformName(platformId).toUpperCase());
      statJson.addProperty("source", "AFTER_PLAY");

      // The same JSON string becomes the remark of the action log and the parameters of the
      // analytics event, so both carry identical fields under the label CLICK_SHARE.
      final String remark = statJson.toString();
      final ReportBuilderBase builder = LogBuilders.newActionBuilder();
      builder.setLabel("CLICK_SHARE");
      builder.setRemark(remark);
      ((ActionLogBuilder) builder).send();

      final AnalyticsEvent.Builder eventBuilder = AnalyticsEvent.builder();
      eventBuilder.setName("CLICK_SHARE");
      eventBuilder.setParams(remark);
      final AnalyticsEvent event = eventBuilder.build();

      Analytics.getInstance().logEvent(event);
    }

    @Override
    public void onClick(View v) {
      // No share starts without a live activity: a null, finishing or destroyed activity ends the
      // click with nothing logged or restarted.
      if (getPlayerHolder().activity == null)
        return;

      if (getPlayerHolder().activity.isFinishing())
        return;

      if (getPlayerHolder().activity.isDestroyed())
        return;

      reportShare();

      // The steps run in a fixed order: report the share, then restart playback, then launch the
      // share with the stored platform id.
      getPlayerHolder().player.restart();

      ShareFactory.createShare(getPlayerHolder().activity, getModel().feed, 8)
          .shareWithRange(platformId, 11, null);
    }
  }
}
