package app.page.empty;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dalrario.kwik.app.fragment.recycler.tips.TipsType;

import app.util.ViewUtils;

/**
 * Shows a tips view (loading, empty, error) over a list: the tips view is put into the list's
 * nearest {@link FrameLayout} ancestor, in the list's place.
 */
public final class EmptyViewHelper {

  private EmptyViewHelper() {
  }

  public static void show(View anchor, View tipsView) {
    ViewGroup container = findContainer(anchor);
    if (container != null && tipsView.getParent() != container) {
      if (tipsView.getParent() instanceof ViewGroup) {
        ((ViewGroup) tipsView.getParent()).removeView(tipsView);
      }
      View list = anchor;
      while (list.getParent() != container) {
        list = (View) list.getParent();
      }
      // The tips share the list's own layout params, so they keep to its place when it moves.
      container.addView(tipsView, list.getLayoutParams());
    }
    tipsView.setVisibility(View.VISIBLE);
    tipsView.bringToFront();
  }

  public static void hide(View anchor, View tipsView) {
    tipsView.setVisibility(View.GONE);
  }

  /** Shows the tips of this type over the anchor's list, made once and reused; returns the tips view. */
  public static View showTips(View anchor, TipsType type) {
    ViewGroup container = findContainer(anchor);
    View tipsView = container.findViewWithTag(type);
    if (tipsView == null) {
      tipsView = ViewUtils.inflate(container, type.layoutId);
      tipsView.setTag(type);
    }
    show(anchor, tipsView);
    return tipsView;
  }

  public static void hideTips(View anchor, TipsType[] types) {
    ViewGroup container = findContainer(anchor);
    for (TipsType type : types) {
      View tipsView = container.findViewWithTag(type);
      if (tipsView != null) {
        hide(anchor, tipsView);
      }
    }
  }

  private static ViewGroup findContainer(View anchor) {
    ViewParent parent = anchor.getParent();
    while (parent != null && !(parent instanceof FrameLayout)) {
      parent = parent.getParent();
    }
    if (parent == null && anchor.getParent() instanceof ViewGroup) {
      return (ViewGroup) anchor.getParent();
    }
    return (ViewGroup) parent;
  }
}
