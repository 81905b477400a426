/*
 * Makes the bottom bar visible each time a BuildStepFinished event arrives.
 */
package app.movie.template.edit;

import android.view.View;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.state.BuildStepFinished;

public class BottomShowSubscriber extends Subscriber<BuildStepFinished> {
  public final BottomLayoutPresenter presenter;

  public BottomShowSubscriber(BottomLayoutPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(BuildStepFinished event) {
    BottomLayoutPresenter.getBottomLayout(presenter).setVisibility(View.VISIBLE);
  }
}
