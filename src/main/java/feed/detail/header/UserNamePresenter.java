/*
 * On each bind, sets the detail header's name text to the bound feed author's name.
 */
package feed.detail.header;

import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.presenter.BasePresenter;

public class UserNamePresenter extends BasePresenter<FeedItem, PlayerHolder> {
    public TextView nameView;

    @Override
    public void bindViews() {
        super.bindViews();
        this.nameView = (TextView) getView().findViewById(R.id.tv_user_name);
    }

    @Override
    public void onBind(FeedItem feedItem, PlayerHolder playerHolder) {
        super.onBind(feedItem, playerHolder);
        this.nameView.setText(getModel().feed.mUser.mName);
    }
}
