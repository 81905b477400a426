/*
 * Handles a click on the processing control by finishing the reduce and logging action 6 with the
 * click label, like the slide path.
 */
package app.dislike;

import android.view.View;

public class ProcessingClickListener implements View.OnClickListener {

	public final SimilarPhotoReducer panel;

	public ProcessingClickListener(SimilarPhotoReducer panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		SimilarPhotoReducer.callFinishReduce(this.panel);
		SimilarPhotoReducer.callLogAction(panel, 6, "reduceSimilarPhoto_processing_click");
	}
}
