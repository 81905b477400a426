/*
 * Reports filter changes made by swiping: after a swipe to the next or previous filter it reports
 * the model's current filter, and it stops reporting once the presenter is detached. Drag
 * callbacks are forwarded to SwipeListenerHelper, and scroll is ignored.
 */
package app.edit.movecrop;

import com.dalrario.widget.SwipeDetectorLayout;

import app.common.span.SwipeListenerHelper;
import app.edit.duration.placeholder.EditReporter;

/**
 * 手势监听器，上报滑动切换的滤镜。
 */
public class FilterSwipeListener implements SwipeDetectorLayout.SwipeListener {

  public final FilterPresenter presenter;

  public FilterSwipeListener(FilterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onScroll(float direction, int length) {

  }

  @Override
  public void onSwipeNext(int direction) {
    if (presenter.isDetached()) {
      return;
    }
    EditReporter.reportSelectFilter(FilterPresenter.getDetectorModel(presenter).mFilter, 5, 4, 2);
  }

  @Override
  public void onSwipePrevious(int direction) {
    if (presenter.isDetached()) {
      return;
    }
    // This is the same report as onSwipeNext except for the third argument, which is 3 here
    // instead of 4.
    EditReporter.reportSelectFilter(FilterPresenter.getPanelModel(presenter).mFilter, 5, 3, 2);
  }

  @Override
  public void onDragEnd(int gravity) {
    SwipeListenerHelper.notifyDragEnd(this, gravity);
  }

  @Override
  public void onDragChanged(int gravity) {
    SwipeListenerHelper.notifyDragChanged(this, gravity);
  }

  @Override
  public void onDragStart(int gravity) {
    SwipeListenerHelper.notifyDragStart(this, gravity);
  }
}
