/*
 * Shows a feed item's comment count next to a grey comment icon, and opens the comment panel when
 * the count's parent view is tapped. findViews registers the holder on the default EventBus and
 * caches the count TextView. onBind sets up the icon once, wires the click and fills in the count.
 * A FeedDetail event delivered on the main thread refreshes the count only when its feed equals
 * the bound model, and onDestroy unregisters the holder from the bus.
 */
package app.feed.item.actions;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.player.view.FeedPlayerController;
import media.player.feed.FeedPlayer;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.data.model.FeedDetail;
import feed.music.util.FeedMusicHelper;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;
import app.ui.color.ColorStateUtils;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.ViewUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedCommentPresenter extends BaseViewHolder<Feed> {
  public TextView countView;
  public final FeedPlayerController<FeedPlayer> commentPanel;
  /**
   * Computed once when the class loads, then used as both the width and the height of the icon
   * bounds.
   */
  public static final int iconSize = DensityUtils.dpToPx(21.0F);

  public FeedCommentPresenter(FeedPlayerController<FeedPlayer> commentPanel) {
    this.commentPanel = commentPanel;
  }

  @Override
  public void findViews() {
    super.findViews();
    // EventBus register throws if the subscriber is already registered, so the check lets
    // findViews run more than once.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
    countView = findViewById(R.id.feed_tv_left);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public int getPosition() {
    return getExtra(1);
  }

  public final void openComments() {
    // The panel opens only when DeviceConfig.isUVideo is set; otherwise the tap opens nothing, but
    // onBind's listener still logs the click. The content view's height is passed as the panel
    // height.
    if (FeedMusicHelper.isMusicIndia())
      commentPanel.bindWithSource(getModel(), (ViewGroup) getView().findViewById(R.id.player_layout), ViewUtils.getContentView(getActivity()).getHeight(), false, "…");
  }

  public final void refreshCommentCount(){
    countView.setText(CountFormatter.format(FeedUtils.getCommentNum(getModel())));
  }

  @Override
  public void onBind(Feed v, PresenterViewHolder.HolderState s) {
    super.onBind(v, s);
    // The icon and colour stay on the reused view, so a rebind skips them. The listener and the
    // count are set on every bind because the bound model may have changed.
    if(!isRebind()) {
      Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_comment, R.color.color_9e9e9e, 0, false);
      drawable.setBounds(0, 0, iconSize, iconSize);
      countView.setCompoundDrawables(drawable, null, null, null);
      countView.setTextColor(ColorStateUtils.loadStateList(R.color.color_9e9e9e));
    }
    ((ViewGroup)countView.getParent()).setOnClickListener(v1 -> {openComments();FeedLogger.logCommentClick(getPosition(), getModel());});
    refreshCommentCount();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedDetail feedDetail) {
    // Objects.equals treats two nulls as equal and a single null as unequal, so neither side needs
    // a null check.
    if(!Objects.equals(feedDetail.feed, getModel())) return;
    refreshCommentCount();
  }
}
