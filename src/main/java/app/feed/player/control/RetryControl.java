/*
 * Provides the retry button. onBindPlayer gives it an oval background and a play icon. A tap
 * releases the holder's player and asks the player layout to bind the current feed item again. A
 * RetryEventListener hides the button whenever the player is given a data source.
 */
package app.feed.player.control;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.ui.drawable.DrawableFactory;
import app.torlato.Player;

/** 重试按钮 */
public class RetryControl extends AutoPlayPresenter {

  public ImageView retryButton;

  @Override
  public void findViews() {
    super.findViews();
    retryButton = (ImageView) findView(R.id.iv_control_retry);
  }

  public void hideRetry() {
    retryButton.setVisibility(View.GONE);
  }

  @Override
  public void onBindPlayer(FeedItem model, final PlayerHolder core) {
    super.onBindPlayer(model, core);
    final Player player = getHolder().player;

    retryButton.setBackground(DrawableFactory.createOvalFromRes(R.color.color_000000_alpha_24));
    /** 设置中间的播放按钮 */
    retryButton.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.profile_card_ic_play));
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        player.release();
        getHolder().playerLayout.bindFeedPlayInfo(getFeedItem(), getHolder());
      }
    });
    player.addListener(new RetryEventListener(this));
  }
}
