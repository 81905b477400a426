/*
 * One-shot layout listener: it waits for the preview's size, fits the transition's target rect to
 * the preview's aspect, then starts the show animation.
 */
package publish.cover.transition;

import android.animation.Animator;
import android.view.ViewTreeObserver;

public class CropRectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final Animator.AnimatorListener listener;
  public final CoverTransition transition;

  public CropRectLayoutListener(CoverTransition transition, Animator.AnimatorListener listener) {
    this.transition = transition;
    this.listener = listener;
  }

  @Override
  public void onGlobalLayout() {
    // 获取预览视图的可见区域
    CoverTransition.getPreviewView(transition).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    // The listener was removed first, so this runs only once; the preview's global visible rect
    // becomes viewRect.
    CoverTransition.getPreviewView(transition).getGlobalVisibleRect(CoverTransition.getViewRect(transition));
    // 按预览视图的宽高比调整目标矩形
    float targetAspect = CoverTransition.getTargetRect(transition).width() / (float) CoverTransition.getTargetRect(transition).height();
    float curAspect = CoverTransition.getViewRect(transition).width() / (float) CoverTransition.getViewRect(transition).height();
    // A 400x300 target in front of a 1080x1920 preview is the wider one. It keeps its 400 px width
    // and gets 1920 / 1080 * 400 = 711 px height, halved to 355 each side, so 710 px around the
    // same centre. A narrower target instead keeps its height and is centred horizontally.
    if (targetAspect > curAspect) {
      int h = (int) (CoverTransition.getViewRect(transition).height() / (float) CoverTransition.getViewRect(transition).width() * CoverTransition.getTargetRect(transition).width());
      int centerY = CoverTransition.getTargetRect(transition).centerY();
      int hh = h / 2;
      CoverTransition.getTargetRect(transition).set(CoverTransition.getTargetRect(transition).left, centerY - hh, CoverTransition.getTargetRect(transition).right, centerY + hh);
    } else {
      int w = (int) (curAspect * CoverTransition.getTargetRect(transition).height());
      int centerX = CoverTransition.getTargetRect(transition).centerX();
      int hw = w / 2;
      CoverTransition.getTargetRect(transition).set(centerX - hw, CoverTransition.getTargetRect(transition).top, centerX + hw, CoverTransition.getTargetRect(transition).bottom);
    }
    // The preview now has a size, so show goes straight to the animation.
    transition.show(listener);
  }
}
