/*
 * Handles any touch event on the outside area by removing the overlay and logging action 9 with
 * the outside-cancel label.
 */
package app.dislike;

import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchListener implements View.OnTouchListener {

	public final SimilarPhotoReducer panel;

	public OutsideTouchListener(SimilarPhotoReducer panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		SimilarPhotoReducer.callRemoveOverlay(this.panel);
		SimilarPhotoReducer.callLogAction(this.panel, 9, "reduceSimilarPhoto_cancel_outside");
		// Returning false leaves the event unconsumed for other handlers.
		return false;
	}

}
