/*
 * Base for guides shown once on a detail page. bind checks canShow and a per-instance flag, hooks
 * root-view detach to dismissGuide, and lets the subclass register the triggers that later call
 * show. show needs canShowNow, which also requires the shared guideState to report no guide
 * showing. It then builds the view and animation, persists the shown flag through markShown and
 * records getGuideType in guideState, which dismissGuide clears again.
 */
package app.detail.cover;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;

public abstract class BaseGuide extends BaseDetailPresenter implements ClickHandlerHost {
  public AnimatorSet animatorSet;
  /**
   * In-memory flag set by tryMarkShown during bind, separate from the persisted flag that
   * markShown writes.
   */
  public boolean shown;
  public View guideView;

  public void removeGuideView() {
    if (guideView != null) {
      ViewGroup viewGroup = (ViewGroup) guideView.getParent();
      if (viewGroup != null) {
        viewGroup.removeView(guideView);
      }
    }
  }

  /**
   * Returns true only the first time this instance passes canShow, so bind attaches the detach
   * listener and the subclass listeners at most once.
   */
  public boolean tryMarkShown() {
    if (!canShow()) {
      return false;
    }
    if (shown) {
      return false;
    }
    shown = true;
    return true;
  }

  public boolean isGuideShowing() {
    return guideView != null && guideView.getParent() != null;
  }

  public AnimatorSet createAnimator() {
    return null;
  }

  public boolean isVisible() {
    return isGuideShowing();
  }

  public boolean canShowNow() {
    return getCallerContext() != null && canShow()
        && !getCallerContext().guideState.isShowingGuide();
  }

  @Override
  public void unbind() {
    super.unbind();
    if (getCallerContext() != null && getCallerContext().eventBus.isRegistered(this)) {
      getCallerContext().eventBus.unregister(this);
    }
    // Listeners are removed after cancel, so they still receive the cancellation.
    cancelAnimation();
  }

  public void cancelAnimation() {
    if (animatorSet != null) {
      animatorSet.cancel();
      animatorSet.removeAllListeners();
      animatorSet = null;
    }
  }

  public void show() {
    if (canShowNow()) {
      // The view must exist before createAnimator runs, because subclasses animate views found in
      // createView.
      guideView = createView();
      animatorSet = createAnimator();
      markShown();
      getCallerContext().guideState.setShowingGuide(getGuideType());
    }
  }

  public void dismissGuide() {
    if (isVisible()) {
      removeGuideView();
      cancelAnimation();
      if (getCallerContext() != null) {
        getCallerContext().guideState.clearShowingGuide();
      }
    }
  }

  @Override
  public void bind(DetailFeed detailFeed, DetailPageContext detailPageContext) {
    super.bind(detailFeed, detailPageContext);
    if (!tryMarkShown()) {
      return;
    }
    getRootView().addOnAttachStateChangeListener(new GuideDetachListener(this));
    bindListeners(detailFeed, getCallerContext());
  }

  public abstract void bindListeners(DetailFeed feed, DetailPageContext context);

  public abstract int getGuideType();
}
