/*
 * Binds the Facebook share entry of the detail page. onBind looks up the container, the label and
 * the ProgressStateView; bind then sets the icon, the label text and a click handler. A tap logs
 * the share, starts the caller's player and launches a share of the bound feed to the Facebook
 * platform id.
 */
package app.feed.detail.presenter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;
import com.dalrario.widget.ProgressStateView;

import f.j.d.p.autoplay.PlayerHolder;
import app.feed.click.SingleFeedLogger;
import f.j.d.p.feeditem.FeedItem;
import app.share2.ShareFactory;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class FacebookSharePresenter extends BasePresenter<FeedItem, PlayerHolder> {
  public LinearLayout facebookContainer;
  public TextView facebookLabel;
  public ProgressStateView progressView;

  @Override
  public void onBind() {
    super.onBind();
    facebookContainer = (LinearLayout) findViewById(R.id.tv_4);
    facebookLabel = (TextView) findViewById(R.id.text_4);
    progressView = (ProgressStateView) findViewById(R.id.image_4);
  }

  /**
   * Reads getModel and getCallerContext, so it works only after bind; the click handler set in
   * bind is its only caller here.
   */
  public void shareToFacebook() {
    SingleFeedLogger.logShare(getModel().feed, getCallerContext().player, R.id.platform_id_facebook);
    getCallerContext().player.start();
    ShareFactory.createShare(getCallerContext().activity, getModel().feed, 8)
        .shareWithRange(R.id.platform_id_facebook, 11, null);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder params) {
    super.bind(model, params);
    Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_facebook_normal);
    // 设置图标后刷新显示
    progressView.normalDrawable = drawable;
    progressView.showNormal();
    facebookLabel.setText(R.string.facebook);
    facebookContainer.setOnClickListener(v -> shareToFacebook());
  }
}
