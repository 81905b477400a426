/*
 * Removes pages from the detail list in response to two EventBus events, with the presenter
 * registered between onCreate and onDestroy. Both handlers do nothing when state is gone or the
 * activity is paused. A NameHolder removes the feed it names, but only for pages opened with
 * request id 8, 16 or 2147483642. A FeedItem removes its photo's feed only when its position is 6,
 * whatever the request id.
 */
package app.photodetail.presenters;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;

import app.detail.feed.util.FeedPageRemover;
import app.data.model.FeedItem;
import app.data.model.NameHolder;
import app.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoActionPresenter extends BasePresenter<DetailFeed, PhotoDetailState> {
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameHolder event) {
        if (getState() == null) {
            return;
        }

        if (((PhotoDetailActivity) getActivity()).isPaused()) {
            return;
        }

        // only feeds opened from these request sources are removed here
        if (getState().detailParams.requestId != 8
                && getState().detailParams.requestId != 16
                && getState().detailParams.requestId != 2147483642) {
            return;
        }

        // event.name is passed as the feed identifier, in the same place where the FeedItem
        // handler passes the photo id.
        FeedPageRemover.removeFeed(event.name, getState().detailController);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItem item) {
        if (getState() == null) {
            return;
        }

        if (((PhotoDetailActivity) getActivity()).isPaused()) {
            return;
        }
        if (item.position == 6) {
            // Requires item.feed and its mPhoto to be set whenever position is 6.
            FeedPageRemover.removeFeed(item.feed.mPhoto.mId, getState().detailController);
        }
    }
}
