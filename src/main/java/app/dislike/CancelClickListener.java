/*
 * Handles a click on the panel's inside cancel control by removing the overlay and then logging
 * action 9 with the inside-cancel label.
 */
package app.dislike;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

	public final SimilarPhotoReducer panel;

	public CancelClickListener(SimilarPhotoReducer reducer) {
		this.panel = reducer;
	}

	@Override
	public void onClick(View view) {
		SimilarPhotoReducer.callRemoveOverlay(this.panel);
		SimilarPhotoReducer.callLogAction(this.panel, 9, "reduceSimilarPhoto_cancel_inside");
	}

}
