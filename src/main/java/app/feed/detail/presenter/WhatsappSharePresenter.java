/*
 * WhatsApp share button whose root view is itself the label TextView. bind styles it with a
 * WhatsApp icon and text and sets the click handler. The click checks the activity, logs the
 * share, starts the player, then opens the WhatsApp share for the feed.
 */
package app.feed.detail.presenter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import app.activity.BaseActivity;
import app.feed.click.SingleFeedLogger;
import feed.view.stay.style.TextViewStyler;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.PlayerHolder;
import app.share2.ShareFactory;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class WhatsappSharePresenter extends BasePresenter<FeedItem, PlayerHolder> {
  public TextView shareText;

  @Override
  public void initViews() {
    super.initViews();
    // The cast requires the root view to be a TextView; any other view type throws
    // ClassCastException here.
    shareText = (TextView) getRootView();
  }

  public void shareToWhatsapp() {
    BaseActivity activity = getHolder().activity;
    // Returns before logging or sharing when the activity is missing, finishing or destroyed.
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    SingleFeedLogger.logShare(getModel().feed, getHolder().player, R.id.platform_id_whatsapp);
    // Unlike WhatsappPlatformPresenter, this starts playback unconditionally before sharing.
    getHolder().player.start();
    ShareFactory
            .createShare(activity, getModel().feed, 8)
            .shareToPlatform(R.id.platform_id_whatsapp, null);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder holder) {
    super.bind(model, holder);
    Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_whatsapp_normal);
    TextViewStyler.applyIconStyle(shareText, drawable);
    shareText.setText(R.string.whatsapp);
    shareText.setOnClickListener(view -> shareToWhatsapp());
  }
}
