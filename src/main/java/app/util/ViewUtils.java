package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AbsSeekBar;

import androidx.fragment.app.Fragment;

import app.page.BaseRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

public final class ViewUtils {

  private static final int FADE_DURATION_MS = 300;

  public static View inflate(ViewGroup parent, int layoutRes) {
    return inflate(parent, layoutRes, false);
  }

  public static View inflate(ViewGroup parent, int layoutRes, boolean attach) {
    return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attach);
  }

  public static View inflate(Context context, int layoutRes) {
    return LayoutInflater.from(context).inflate(layoutRes, null);
  }

  public static View inflateLayout(ViewGroup parent, int layoutRes, boolean attach) {
    return inflate(parent, layoutRes, attach);
  }

  /** Sets the visibility, fading to it when {@code animate}; a view already there is left alone. */
  public static void setVisibility(View view, int visibility, boolean animate) {
    setVisibility(view, visibility, 1f, animate);
  }

  /** As above; a shown view ends at {@code alpha}. */
  public static void setVisibility(View view, int visibility, float alpha, boolean animate) {
    fade(view, visibility, alpha, animate ? FADE_DURATION_MS : 0);
  }

  public static void setVisibilityAnimated(View view, int visibility, boolean animate) {
    setVisibility(view, visibility, animate);
  }

  public static void setVisibilityAnimated(View view, int visibility, int durationMs) {
    fade(view, visibility, 1f, durationMs);
  }

  private static void fade(View view, int visibility, float alpha, int durationMs) {
    if (view == null) {
      return;
    }
    boolean show = visibility == View.VISIBLE;
    if (view.getVisibility() == visibility && (!show || view.getAlpha() == alpha)) {
      return;
    }
    view.animate().cancel();
    if (durationMs <= 0) {
      view.setAlpha(show ? alpha : 1f);
      view.setVisibility(visibility);
      return;
    }
    // a view drawn on its own layer (alpha in its paints) is drawn again each frame, as its setAlpha would
    view.animate().setUpdateListener(animation -> view.invalidate());
    if (show) {
      if (view.getVisibility() != View.VISIBLE) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
      }
      view.animate().alpha(alpha).setDuration(durationMs).setListener(null).start();
    } else {
      view.animate().alpha(0f).setDuration(durationMs).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          view.animate().setListener(null);
          view.setVisibility(visibility);
          view.setAlpha(1f);
        }
      }).start();
    }
  }

  public static void show(View view) {
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  public static int[] getLocationOnScreen(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return location;
  }

  /** The view's bounds in the coordinates of {@code ancestor}. */
  public static void getRelativeRect(View ancestor, View view, Rect out) {
    int[] base = getLocationOnScreen(ancestor);
    int[] location = getLocationOnScreen(view);
    int left = location[0] - base[0];
    int top = location[1] - base[1];
    out.set(left, top, left + view.getWidth(), top + view.getHeight());
  }

  /** Top of {@code view} measured from the top of {@code ancestor}, through the parents between. */
  public static int getRelativeTop(View view, View ancestor) {
    int top = 0;
    View current = view;
    while (current != null && current != ancestor) {
      top += current.getTop();
      ViewParent parent = current.getParent();
      current = parent instanceof View ? (View) parent : null;
    }
    return top;
  }

  public static Size getScreenSize(Activity activity) {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return new Size(metrics.widthPixels, metrics.heightPixels);
  }

  public static View getContentView(Activity activity) {
    return activity.findViewById(android.R.id.content);
  }

  public static Size getActivityContentSize(Activity activity) {
    return getContentSize(activity.getWindow());
  }

  /** Size of the window's content area; the display size before the first layout. */
  public static Size getContentSize(Window window) {
    View content = window.findViewById(android.R.id.content);
    if (content != null && content.getHeight() > 0) {
      return new Size(content.getWidth(), content.getHeight());
    }
    Point point = new Point();
    window.getWindowManager().getDefaultDisplay().getSize(point);
    return new Size(point.x, point.y);
  }

  public static boolean isRtl(View view) {
    return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  /** Every view in the tree under {@code root} (itself included) whose class has this name. */
  public static List<View> findChildrenByClassName(View root, String className) {
    List<View> found = new ArrayList<>();
    collectByClassName(root, className, found);
    return found;
  }

  private static void collectByClassName(View view, String className, List<View> found) {
    if (view.getClass().getName().equals(className)) {
      found.add(view);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectByClassName(group.getChildAt(i), className, found);
      }
    }
  }

  /** The activity that the view's context wraps, or null. */
  public static Activity getContext(View view) {
    Context context = view.getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  /** Left and right offsets of the thumb's bounds in the seek bar: its padding less the thumb offset. */
  public static int[] getThumbOffsets(AbsSeekBar seekBar) {
    return new int[] {seekBar.getPaddingLeft() - seekBar.getThumbOffset(), seekBar.getPaddingRight() - seekBar.getThumbOffset()};
  }

  public static void detachFromParent(View view) {
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  public static void setSize(View view, int width, int height) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.width = width;
    params.height = height;
    view.setLayoutParams(params);
  }

  /** Hides the view named like "android:id/title" under root, if there is one. */
  public static void hideView(View root, String idName) {
    int id = root.getResources().getIdentifier(idName, null, null);
    View view = id != 0 ? root.findViewById(id) : null;
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  /** Brings the top of the host's list, where the backup progress shows, into view. */
  public static void startBackup(Fragment host) {
    if (host instanceof BaseRecyclerFragment && ((BaseRecyclerFragment) host).getRecyclerView() != null) {
      ((BaseRecyclerFragment) host).getRecyclerView().scrollToPosition(0);
    }
  }
}
