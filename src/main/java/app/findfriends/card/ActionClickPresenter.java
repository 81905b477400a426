/*
 * Binds a tap handler to the card view. On a tap with the network up, it logs a stat tagged with
 * the hosting fragment's "tag_id" argument and then dispatches the photo's action, if the photo
 * has one.
 */
package app.findfriends.card;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Action;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.j.d.oa.action.ActionDispatcher;
import app.feed.report.StatLogger;
import app.util.click.ClickBinder;
import netinfo.NetworkUtils2;

public class ActionClickPresenter extends BaseViewHolder<Feed> {
    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // The lambda calls getItem() instead of capturing feed, so after the holder is rebound a
        // tap acts on the newly bound item.
        ClickBinder.bind(getView(), clickedView -> openAction(getItem()));
    }

    public void openAction(Feed feed) {
        // With no network only the error toast appears; nothing is logged or dispatched.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtil.error(R.string.network_unavailable);
            return;
        }
        // The fragment must carry an arguments bundle; Bundle.getInt yields 0 when "tag_id" is
        // absent.
        StatLogger.log(getFragment().getArguments().getInt("tag_id"), feed);

        Action action = feed.mPhoto.mAction;
        // A photo without an action is still logged but opens nothing.
        if (action != null) {
            ActionDispatcher.dispatch(action);
        }
    }
}
