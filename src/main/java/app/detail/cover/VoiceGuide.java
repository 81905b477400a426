/*
 * Shows a bubble tip at the voice button as soon as show passes canShowNow, with no inflated view
 * or animation. It subscribes on the default EventBus from onBindData until unbind, and on the
 * page's event bus from bindListeners. On either bus an IntValue post tries to show, and a
 * CoverEvent shows or dismisses. Page changes are handled by the same rule as in FollowGuide.
 */
package app.detail.cover;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.bridge.DetailPreferences;
import app.detail.cover.state.CoverEvent;
import app.detail.cover.state.CoverGuard;
import app.detail.presenter.DetailPageContext;
import app.state.IntValue;
import app.ui.bubble.BubblePopup;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceGuide extends BaseGuide {
  /**
   * 8 dp in pixels, computed once at class load and applied negated as the tip's Y offset.
   */
  public static final int OFFSET = DensityUtils.dpToPx(8);
  public BubblePopup tipPopup;

  @Override
  public void onBindData(DetailFeed feed, DetailPageContext context) {
    super.onBindData(feed, context);
    EventBus.getDefault().register(this);
  }

  @Override
  public void unbind() {
    super.unbind();
    // super.unbind has already removed the page-bus registration; this removes the default-bus one
    // made in onBindData.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void dismissGuide() {
    if (tipPopup != null) {
      tipPopup.dismiss();
    }
  }

  @Override
  public boolean isGuideShowing() {
    if (tipPopup != null) {
      return tipPopup.isShowing();
    }
    return false;
  }

  @Override
  public void bindListeners(DetailFeed feed, DetailPageContext context) {
    if (!context.eventBus.isRegistered(this)) {
      context.eventBus.register(this);
    }
    context.pageRecyclerView.addOnPageChangeListener((view, dx, dy) -> {
      if (dx != dy && dy == context.getAdapterPosition()) {
        dismissGuide();
      }
    });
  }

  @Override
  public void show() {
    if (canShowNow()) {
      showVoiceTip();
      // The base createAnimator returns null, so no animation is kept.
      animatorSet = createAnimator();
      markShown();
      getCallerContext().guideState.setShowingGuide(getGuideType());
    }
  }

  public final void showVoiceTip() {
    View anchorView = getRootView().findViewById(R.id.iv_voice);
    BubblePopup.Builder builder = new BubblePopup.Builder(anchorView);
    builder.setDirection(1);
    builder.setOffsetY(-OFFSET);
    builder.setHasStatusBarOffset(true);
    builder.setBackgroundRes(R.drawable.bubble_white_shadow);
    builder.setArrowRes(R.drawable.bubble_tips_triangle_white_shadow);
    builder.setMessageColor(R.color.color_000000_alpha_82);
    builder.setMessageRes(R.string.voice_new_function_tips);
    tipPopup = builder.build();
    tipPopup.initAndShow();
  }

  @Override
  public boolean canShow() {
    return !DetailPreferences.hasShowVoiceCommentGuide();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(IntValue value) {
    // Any IntValue post tries to show; show still checks canShowNow.
    show();
  }

  @Override
  public void markShown() {
    DetailPreferences.setHasShowVoiceCommentGuide(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CoverEvent event) {
    if (!CoverGuard.isSingleFragmentShowing(getCallerContext())) {
      return;
    }
    // Type 5 dismisses; any other type tries to show, and only while CoverGuard reports a single
    // fragment showing.
    if (event.type != 5) {
      show();
    } else {
      dismissGuide();
    }
  }

  @Override
  public int getGuideType() {
    return 6;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View createView() {
    return null;
  }
}
