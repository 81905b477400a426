/*
 * Runs when a dislike request emits its empty result. It posts a NameHolder with the feed's photo
 * id on the default EventBus, shows the dislike-success toast and logs action 7 for the panel, in
 * that order.
 */
package app.dislike;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import app.core.bridge.context.AppContext;
import app.data.model.NameHolder;
import app.feed.response.EmptyResult;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class DislikeResultHandler implements Consumer<EmptyResult> {

	public final SimilarPhotoReducer panel;

	public final Feed feed;

	public DislikeResultHandler(SimilarPhotoReducer panel, Feed feed) {
		this.panel = panel;
		this.feed = feed;
	}

	@Override
	public void accept(EmptyResult res) {
		EventBus.getDefault().post(new NameHolder(feed.mPhoto.mId));
		ToastUtil.normal(AppContext.getContext().getString(R.string.dislike_feed_success));
		SimilarPhotoReducer.callLogAction(panel, 7, "reduceSimilarPhoto_success");
	}

}
