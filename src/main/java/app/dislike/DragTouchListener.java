/*
 * Gives the reduce text a pressed look while a finger is down. The text dims to 0.4 alpha on down
 * and returns to full alpha on up or cancel.
 */
package app.dislike;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {

	public final SimilarPhotoReducer panel;

	public PointF point;

	public DragTouchListener(SimilarPhotoReducer panel) {
		this.panel = panel;
		point = new PointF();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				SimilarPhotoReducer.getReduceText(this.panel).setAlpha(0.4F);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				SimilarPhotoReducer.getReduceText(this.panel).setAlpha(1.0F);
				break;
			default:
				// For moves and other actions, the raw screen position is copied into the reused
				// point. Once the finger leaves the reduce text, full alpha is restored, so
				// sliding off undoes the pressed look.
				point.x = event.getRawX();
				point.y = event.getRawY();
				if (!SimilarPhotoReducer.checkPointInView(this.panel, SimilarPhotoReducer.getReduceText(this.panel), point)) {
					SimilarPhotoReducer.getReduceText(this.panel).setAlpha(1.0F);
				}
		}

		// The listener always returns false, so the view's own touch and click handling still
		// receives every event.
		return handled;
	}

}
