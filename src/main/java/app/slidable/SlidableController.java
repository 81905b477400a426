package app.slidable;

import android.app.Activity;
import android.view.View;

import com.dalrario.kwik.app.R;

import com.r0adkll.slidr.model.SlidrListener;

/**
 * Attaches a slidable to an activity and tracks its slide state.
 */
public final class SlidableController {

  public final SlidrListener callback;
  public int state;

  public SlidableController(SlidrListener callback) {
    this.callback = callback;
  }

  /**
   * Returns the stored value so a caller can use it in the same expression.
   */
  public static int setState(SlidableController controller, int state) {
    controller.state = state;
    return state;
  }

  public static SlidrListener getCallback(SlidableController controller) {
    return controller.callback;
  }

  /**
   * Attaches a slidable to the activity and keeps the slidable content at its
   * previous bounds while the slide state is 1 or 2.
   *
   * @param activity containing {@link R.id#slidable_content}
   * @return the attached slidable
   */
  public com.r0adkll.slidr.model.SlidrInterface attachSlidable(Activity activity) {
    com.r0adkll.slidr.model.SlidrInterface slidable = com.r0adkll.slidr.Slidr.attach(activity, buildConfig());
    View view = activity.findViewById(R.id.slidable_content);
    // Only changes that move the left edge are handled; a relayout that keeps the left edge stays
    // as laid out.
    view.addOnLayoutChangeListener((view1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      if (left == oldLeft) return;
      // While the state is 1 or 2, the content is pushed back to its previous bounds, undoing the
      // relayout.
      if (state == 1 || state == 2) {
        view.setLeft(oldLeft);
        view.setTop(oldTop);
        view.setRight(oldRight);
        view.setBottom(oldBottom);
      }
    });
    return slidable;
  }

  /**
   * @return config whose listener forwards slide events through this controller.
   */
  public final com.r0adkll.slidr.model.SlidrConfig buildConfig() {
    // The forwarder is bound to this controller, so slide state reported by the slidable lands in
    // state.
    com.r0adkll.slidr.model.SlidrConfig.Builder builder = new com.r0adkll.slidr.model.SlidrConfig.Builder();
    builder.listener(new SlideForwarder(this));
    return builder.build();
  }
}
