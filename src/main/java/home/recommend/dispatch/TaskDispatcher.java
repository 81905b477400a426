/*
 * Refresh interceptor that, for the two follow home fragments, replaces a refresh with a loadData
 * call posted through the fragment's own dispatcher.
 */
package home.recommend.dispatch;

import app.page.controller.RefreshInterceptor;
import app.follow.feed.FollowHomeFragment;
import app.follow.feed.FollowHomeFragment2;

/**
 * task dispatcher
 */

public final class TaskDispatcher implements RefreshInterceptor {

    public final Dispatcher dispatcher;

    public TaskDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean intercept(int count) {
        // Only a load state other than 1 triggers the posted load and a true result that claims
        // the refresh; any other dispatcher or state returns false.
        if (dispatcher instanceof FollowHomeFragment && ((FollowHomeFragment) dispatcher).getLoadState() != 1) {
            dispatcher.post2(((FollowHomeFragment) dispatcher)::loadData);
            return true;
        }
        if (dispatcher instanceof FollowHomeFragment2 && ((FollowHomeFragment2) dispatcher).getLoadState() != 1) {
            dispatcher.post2(((FollowHomeFragment2) dispatcher)::loadData);
            return true;
        }
        return false;
    }
}
