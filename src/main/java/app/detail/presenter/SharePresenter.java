/*
 * Drives the share button of a detail page. It shows the formatted forward count and starts a
 * share to a fixed platform on tap. On bind it can also start a share automatically when
 * FeedStates matches the page label. The running Share stays in shareTask until
 * ShareFinishCallback clears it. SizeChangeListener writes the video size here and feeds the
 * width-to-height ratio to that share. A MessageError whose message equals the photo id refreshes
 * the count.
 */
package app.detail.presenter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.data.model.MessageError;
import app.detail.cover.state.CoverEvent;
import app.detail.helpers.FeedStates;
import app.detail.logging.DetailLogger;
import app.share2.Share;
import app.share2.ShareFactory;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.click.ClickBinder;
import media.player.feed.FeedPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SharePresenter extends BaseDetailPresenter {
  public TextView shareLabel;
  public ImageView shareIcon;
  public Share shareTask;
  /**
   * Video size written by SizeChangeListener. Bind resets them to 0 and -1, so a share started
   * before any size arrives gets a ratio of 0.
   */
  public long width;
  public long height;

  @Override public void bindViews() {
    super.bindViews();
    shareIcon = findView(R.id.iv_detail_share);
    shareLabel = findView(R.id.tv_detail_share);
  }

  @Override public void onUnbind() {
    super.onUnbind();
    EventBus.getDefault().unregister(this);
  }

  /**
   * For videos, playback is started before the share begins.
   */
  public void share() {
    if (getModel().isAd()) {
      getPageContext().pageHost.start();
    }
    DetailFeed feed = getModel();
    // The cast throws ClassCastException if pageHost is not a FeedPlayer.
    DetailLogger.logShareClick(feed, (FeedPlayer) getPageContext().pageHost, 2);
    shareTask = ShareFactory.createShare(getPageContext().activity, feed.getFeed(), 1);
    shareTask.shareToPlatform(R.id.platform_id_whatsapp, new ShareFinishCallback(this));
    // Applied right away. If the size is still unknown, SizeChangeListener applies the real ratio
    // once the player reports it.
    shareTask.setProgress((float) width / height);
    getPageContext().coverStateHolder.postEventOrDefer(new CoverEvent(4), false, true);
  }

  public final void updateShareCount() {
    shareLabel.setText(CountFormatter.format(getModel().getForwardCount()));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageError event) {
    if (event.message != null && event.message.equals(getModel().getPhotoId())) {
      updateShareCount();
    }
  }

  @Override public void bind(DetailFeed feed, DetailPageContext context) {
    super.bind(feed, context);
    // Resets per-feed state because the presenter is reused across feeds.
    shareTask = null;
    width = 0;
    height = -1;

    if (!isInitialized()) {
      Drawable shareDrawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_details_whatapp_share);
      shareIcon.setImageDrawable(shareDrawable);
      ClickBinder.bindClick(shareIcon, view -> share());
      ClickBinder.bindClick(shareLabel, view -> share());
      context.pageHost.addEventListener(new SizeChangeListener(this));
    }
    // Checked on every bind because onUnbind unregisters from the default bus, while the listeners
    // above are added only once.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    updateShareCount();

    // After an automatic share, FeedStates.resetType is called for this page label.
    if (FeedStates.matchesType2(feed, context.pageLabel)) {
      share();
      FeedStates.resetType(context.pageLabel);
    }
  }
}
