/*
 * Animates the bottom bar vertically in response to BuildProgress events. Each slide takes 300 ms
 * with a fast-out-slow-in curve.
 */
package app.movie.template.edit;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.state.BuildProgress;

public class BottomSlideSubscriber extends Subscriber<BuildProgress> {
  public final BottomLayoutPresenter presenter;

  public BottomSlideSubscriber(BottomLayoutPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(BuildProgress event) {
    // Value 1 slides the bar back to its resting position (translationY 0). Value 2 slides it down
    // by its own measured height, moving it below its resting place. Any other value leaves the
    // bar unchanged.
    switch (event.value) {
      case 1:
        BottomLayoutPresenter.getBottomLayout(presenter)
            .animate()
            .translationY(0)
            .setDuration(300)
            .setInterpolator(new FastOutSlowInInterpolator())
            .start();
        break;
      case 2:
        BottomLayoutPresenter.getBottomLayout(presenter)
            .animate()
            .translationY(BottomLayoutPresenter.getBottomLayout(presenter).getMeasuredHeight())
            .setDuration(300)
            .setInterpolator(new FastOutSlowInInterpolator())
            .start();
        break;
      default:
        break;
    }
  }
}
