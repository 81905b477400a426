/*
 * Keeps the friends status title bar in sync with the shared FeedGroup. The left button finishes
 * the activity. The title shows a selected count after FriendsStatusState and FriendsStatusPage
 * events, and FriendsStatusNotice and each bind reset it to the plain title. It registers with
 * EventBus in onBind and unregisters in onUnbind.
 */
package app.feed.status;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.status.R;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.friendstatus.model.FriendsStatusNotice;
import app.friendstatus.model.FriendsStatusPage;
import app.friendstatus.model.FriendsStatusState;
import app.feed.model2.FeedGroup;
import app.presenter.BasePresenter;
import f.j.d.theme.view.ThemeViews;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatusTitleBar extends BasePresenter<Boolean, BaseActivity> {

    public TextView titleText;
    public ImageView leftButton;
    public FeedGroup model;

    public StatusTitleBar(FeedGroup model) {
        this.model = model;
    }

    @Override
    public void onBind() {
        super.onBind();
        leftButton = (ImageView) findView(R.id.left_btn);
        titleText = (TextView) findView(R.id.title_tv);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnbind() {
        // Unregisters before the superclass unbinds, so no event arrives while the views are being
        // released.
        EventBus.getDefault().unregister(this);
        super.onUnbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsStatusState event) {
        updateTitle();
    }

    /**
     * Builds the title from the base string and, when any feeds are selected, adds the count
     * against 9: with 3 selected it gives the title followed by "(3/9)". With 0 selected it gives
     * the plain title.
     */
    public final void updateTitle() {
        StringBuilder title = new StringBuilder(ResourceUtils.getFormattedString(R.string.friend_status));
        int count = model.feeds.size();
        if (count > 0) {
            title.append("(");
            title.append(count);
            title.append("/");
            title.append(9);
            title.append(")");
        }
        titleText.setText(title.toString());
    }

    @Override
    public void bind(Boolean model, BaseActivity element) {
        super.bind(model, element);
        ThemeViews.applyDefaultImage(leftButton);
        leftButton.setOnClickListener(v -> element.finish());
        // Each bind shows the plain title, so the count appears only after the next event.
        titleText.setText(R.string.friend_status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsStatusPage event) {
        updateTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsStatusNotice event) {
        titleText.setText(R.string.friend_status);
    }

}
