/*
 * Listens to swipes on the filter item view. Drag start, change and end are passed to
 * SwipeListenerHelper, a swipe in either direction reports the draft's current filter to
 * CameraReporter with source 5, and scrolling is ignored.
 */
package app.client.core.record.presenter;

import com.dalrario.widget.SwipeDetectorLayout;

import f.j.d.da.draft.Draft2;
import camera.stats.CameraReporter;
import app.common.span.SwipeListenerHelper;

public class FilterSwipeListener implements SwipeDetectorLayout.SwipeListener {
    public final FilterPresenter presenter;

    public FilterSwipeListener(FilterPresenter filterPresenter) {
        this.presenter = filterPresenter;
    }

    @Override
    public void onDragStart(int position) {
        SwipeListenerHelper.notifyDragStart(this, position);
    }

    @Override
    public void onSwipeNext(int type) {
        // Reads the filter from the draft, which holds whatever filter the item view last wrote
        // there.
        CameraReporter.reportFilterSelect(((Draft2) FilterPresenter.swipeDraft(this.presenter)).mFilter, 5);
    }

    @Override
    public void onDragEnd(int position) {
        SwipeListenerHelper.notifyDragEnd(this, position);
    }

    @Override
    public void onSwipePrevious(int type) {
        CameraReporter.reportFilterSelect(((Draft2) FilterPresenter.reverseSwipeDraft(this.presenter)).mFilter, 5);
    }

    @Override
    public void onScroll(float scroll, int type) {
    }

    @Override
    public void onDragChanged(int position) {
        SwipeListenerHelper.notifyDragChanged(this, position);
    }
}
