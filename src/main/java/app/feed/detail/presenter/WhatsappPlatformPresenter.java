/*
 * Fills action slot tv_3 with a WhatsApp share button. bind sets the icon, label and click
 * listener. The click checks that the holder's activity is still usable, logs the share and
 * toggles playback based on the controller. It then opens the WhatsApp share for the feed through
 * ShareFactory.
 */
package app.feed.detail.presenter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;
import com.dalrario.widget.ProgressStateView;

import app.activity.BaseActivity;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.PlayerHolder;
import app.share2.ShareFactory;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class WhatsappPlatformPresenter extends BasePresenter<FeedItem, PlayerHolder> {
  public LinearLayout whatsappContainer;
  public TextView whatsappText;
  public ProgressStateView whatsappProgress;

  @Override
  public void initViews() {
    super.initViews();
    whatsappContainer = (LinearLayout) findViewById(R.id.tv_3);
    whatsappText = (TextView) findViewById(R.id.text_3);
    whatsappProgress = (ProgressStateView) findViewById(R.id.image_3);
  }

  public void shareToWhatsapp() {
    BaseActivity activity = getHolder().activity;
    // Returns without logging or sharing when there is no activity or it is finishing or
    // destroyed, since the share flow is started from that activity.
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    SingleFeedLogger.logShare(getModel().feed, getHolder().player, R.id.platform_id_whatsapp);
    // Pauses the player when the controller reports playing, and starts it otherwise.
    if (getHolder().controller.isPlaying()) {
      getHolder().player.pause();
    } else {
      getHolder().player.start();
    }
    ShareFactory
            .createShare(activity, getModel().feed, 8)
            .shareWithRange(R.id.platform_id_whatsapp, 11, null);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder holder) {
    super.bind(model, holder);
    Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_whatsapp_normal);
    whatsappProgress.normalDrawable = drawable;
    // showNormal is called after normalDrawable is replaced, so the view displays the new icon.
    whatsappProgress.showNormal();
    whatsappText.setText(R.string.whatsapp);
    whatsappContainer.setOnClickListener(v -> shareToWhatsapp());
  }
}
