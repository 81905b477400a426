/*
 * Switches the player's control overlay between three arrangements of its buttons, title and seek
 * bar. After bindViews has looked up the views, onBindPlayer subscribes to the holder's
 * full-screen changes and event bus. Calls to bind, each full-screen change and each Counter event
 * all run refreshLayout. That method picks a layout from the pinned flag and the play mode. The
 * compact and hidden layouts set visibilities and then reuse applyDefaultLayout for margins, while
 * the full-screen layout sets its own; unbindViews takes the presenter off the event bus again.
 */
package app.feed.player.control2;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.dalrario.kwik.feed.R;

import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.data.model.Counter;
import app.feed.user.FeedUtils;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomControlPresenter extends AutoPlayPresenter {

  /**
   * Spacing constants are converted from dp to pixels once, when the class is initialised, and are
   * shared by both margin layouts.
   */
  public static final int SPACE_TINY = DensityUtils.dpToPx(4.0f);
  public static final int SPACE_SMALL = DensityUtils.dpToPx(6.0f);
  public static final int SPACE_MEDIUM = DensityUtils.dpToPx(8.0f);
  public static final int SPACE_LARGE = DensityUtils.dpToPx(16.0f);
  public static final int SPACE_XLARGE = DensityUtils.dpToPx(20.0f);
  public static final int TITLE_MIN_WIDTH = DensityUtils.dpToPx(48.0f);

  public ImageView backButton;
  public ImageView likeButton;
  public ImageView downloadButton;
  public ImageView shareButton;
  public ImageView moreButton;
  public TextView titleView;
  public ImageView playPauseButton;
  public SeekBar progressBar;
  public TextView endTimeView;
  public ImageView windowModeButton;

  @Override
  public void bindViews() {
    super.bindViews();
    backButton = (ImageView) findViewById(R.id.iv_control_back);
    likeButton = (ImageView) findViewById(R.id.iv_control_like);
    downloadButton = (ImageView) findViewById(R.id.iv_control_download);
    shareButton = (ImageView) findViewById(R.id.iv_control_share);
    moreButton = (ImageView) findViewById(R.id.iv_control_more);
    titleView = (TextView) findViewById(R.id.iv_control_title);
    playPauseButton = (ImageView) findViewById(R.id.iv_control_play_pause);
    progressBar = (SeekBar) findViewById(R.id.sb_control);
    endTimeView = (TextView) findViewById(R.id.tv_control_end_time);
    windowModeButton = (ImageView) findViewById(R.id.iv_control_window_mode);
  }

  @Override
  public void unbindViews() {
    super.unbindViews();
    // Guarded because getPlayerHolder may return null here; registration only happens in
    // onBindPlayer.
    if (getPlayerHolder() != null) {
      getPlayerHolder().eventBus.unregister(this);
    }
  }

  public final void applyFullScreenLayout() {

    backButton.setVisibility(View.VISIBLE);
    final Drawable backDrawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_back);
    backButton.setImageDrawable(backDrawable);

    titleView.setVisibility(View.VISIBLE);

    // The window-mode button's visibility is not touched in this layout, so it stays as the last
    // compact or hidden layout left it.
    likeButton.setVisibility(View.VISIBLE);
    downloadButton.setVisibility(View.VISIBLE);
    shareButton.setVisibility(View.VISIBLE);
    moreButton.setVisibility(View.VISIBLE);

    ConstraintLayout root = getView().findViewById(R.id.layout_feed_play_base);

    // The set is cloned from the live root each time, so any constraint not set below keeps
    // whatever the previous layout left. This method and applyDefaultLayout set the same view and
    // side pairs, and they must stay in step for a switch in either direction to fully overwrite
    // the other.
    ConstraintSet cset = new ConstraintSet();
    cset.clone(root);

    // Side constants follow ConstraintSet: 3 is TOP, 6 is START and 7 is END.
    cset.setMargin(backButton.getId(), 3, 0);
    cset.setMargin(shareButton.getId(), 7, SPACE_SMALL);
    cset.setMargin(moreButton.getId(), 7, DensityUtils.dpToPx(2.0f));
    cset.setMargin(progressBar.getId(), 6, SPACE_XLARGE);
    cset.setMargin(progressBar.getId(), 7, SPACE_XLARGE);

    cset.setMargin(endTimeView.getId(), 7, SPACE_TINY);
    cset.setMargin(windowModeButton.getId(), 7, SPACE_TINY);

    cset.setMargin(titleView.getId(), 3, DensityUtils.dpToPx(0));
    cset.setMargin(titleView.getId(), 6, SPACE_TINY);
    cset.setMargin(titleView.getId(), 7, SPACE_TINY);
    // Full-screen gives the title a 48dp minimum width and a single vertically centred line, where
    // the default layout lets it wrap its content over two lines.
    cset.constrainMinWidth(titleView.getId(), TITLE_MIN_WIDTH);
    titleView.setGravity(Gravity.CENTER_VERTICAL);
    titleView.setMaxLines(1);

    cset.applyTo(root);
  }

  public final void applyCompactLayout() {

    backButton.setVisibility(View.VISIBLE);
    final Drawable backDrawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_back);
    backButton.setImageDrawable(backDrawable);

    titleView.setVisibility(View.GONE);

    likeButton.setVisibility(View.GONE);
    downloadButton.setVisibility(View.GONE);
    shareButton.setVisibility(View.VISIBLE);
    moreButton.setVisibility(View.VISIBLE);

    // A ratio above 1 hides the window-mode button: 1.78 hides it, while 0.56 or exactly 1.0 shows
    // it.
    boolean horizontalPhoto = FeedUtils.getPhotoAspectRatio(getModel().feed) > 1;
    if (horizontalPhoto) {
      windowModeButton.setVisibility(View.GONE);
    } else {
      windowModeButton.setVisibility(View.VISIBLE);
    }

    applyDefaultLayout();
  }

  public final void applyHiddenLayout() {

    backButton.setVisibility(View.GONE);
    titleView.setVisibility(View.GONE);
    // Unlike the compact layout, this one keeps the window-mode button visible whatever the
    // photo's aspect ratio.
    windowModeButton.setVisibility(View.VISIBLE);
    likeButton.setVisibility(View.GONE);
    downloadButton.setVisibility(View.GONE);
    shareButton.setVisibility(View.GONE);
    moreButton.setVisibility(View.GONE);

    applyDefaultLayout();
  }

  public final void applyDefaultLayout() {

    ConstraintLayout root = getView().findViewById(R.id.layout_feed_play_base);

    ConstraintSet cset = new ConstraintSet();
    cset.clone(root);

    cset.setMargin(backButton.getId(), 3, SPACE_TINY);
    cset.setMargin(shareButton.getId(), 7, DensityUtils.dpToPx(0.0f));
    cset.setMargin(moreButton.getId(), 7, SPACE_TINY);
    cset.setMargin(progressBar.getId(), 6, SPACE_MEDIUM);
    cset.setMargin(progressBar.getId(), 7, SPACE_MEDIUM);
    cset.setMargin(endTimeView.getId(), 7, DensityUtils.dpToPx(1.0f));
    cset.setMargin(windowModeButton.getId(), 7, DensityUtils.dpToPx(0.0f));

    cset.setMargin(titleView.getId(), 3, SPACE_LARGE);
    cset.setMargin(titleView.getId(), 6, SPACE_LARGE);
    cset.setMargin(titleView.getId(), 7, SPACE_LARGE);
    // -2 is ConstraintSet.WRAP_CONTENT, which replaces the 48dp minimum that the full-screen
    // layout sets.
    cset.constrainMinWidth(titleView.getId(), -2);
    titleView.setGravity(Gravity.LEFT);
    titleView.setMaxLines(2);

    cset.applyTo(root);
  }

  /**
   * Pinned takes precedence over play mode. Mode 2 gives the compact layout and mode 1 the hidden
   * one; any other mode leaves the views and constraints as they are.
   */
  public final void refreshLayout() {
    if (this.isPinned()) {
      applyFullScreenLayout();
    } else {
      switch (getPlayMode()) {
        case 2: {
          applyCompactLayout();
          break;
        }
        case 1: {
          applyHiddenLayout();
          break;
        }
      }
    }
  }

  /**
   * Runs on the main thread because it rewrites views. The event's content is ignored and the
   * layout is recomputed from the current state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Counter counter) {
    refreshLayout();
  }

  @Override
  public void bind(FeedItem item, PlayerHolder holder) {
    super.bind(item, holder);
    // Runs after super.bind so the layout reflects the newly bound item. It dereferences the view
    // fields, so bindViews must already have run.
    refreshLayout();
  }

  @Override
  public void onBindPlayer(FeedItem item, PlayerHolder holder) {
    super.onBindPlayer(item, holder);
    // The listener ignores the full-screen flag it receives, because refreshLayout reads the state
    // again itself. The event bus registration here is undone in unbindViews.
    getPlayerHolder().fullscreenHost.addFullscreenListener((fullscreen) -> refreshLayout());
    getPlayerHolder().eventBus.register(this);
  }
}
