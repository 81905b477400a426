/*
 * Runnable that carries a recommend-users response and, when run, publishes it on the default
 * EventBus for RecommendUsersEmptyCard.
 */
package app.feed.ad.presenter;

import home.recommend.ui.RecommendUsersEmptyCard;
import app.feed.response.RecommendUserResponse;
import app.util.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

public class RecommendUsersPostTask implements Runnable {

    public final RecommendUsersListPresenter presenter;
    public final RecommendUserResponse response;

    public RecommendUsersPostTask(RecommendUsersListPresenter presenter, RecommendUserResponse response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void run() {
        // A null response or one with no items posts nothing, so the card receives no update.
        if (response != null && !CollectionUtils.isEmpty(response.getItems())) {
            EventBus.getDefault().post(new RecommendUsersEmptyCard.RecommendUsersEvent(response));
        }
    }

}
