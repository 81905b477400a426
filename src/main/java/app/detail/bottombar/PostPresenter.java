/*
 * Posts the shown feed from the detail bottom bar. onPostClick sends logged-out users to login
 * with a PostLoginAction that retries the click on success. For logged-in users it logs the click,
 * then queues a local feed through UploadManager2 or passes any other feed's photo id to
 * UploadResultHandler. bindData, unless hidden, sets the icon and tap handler and registers on the
 * default EventBus, so onEvent can toast on a matching StatusKeyEvent.
 */
package app.detail.bottombar;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.detail.card.DetailCardBase;
import app.detail.clicklog.DetailClickLogger;
import app.detail.icon.DetailIcons;
import app.feed.model.FeedItem;
import app.feed.user.FeedUtils;
import app.status.event.StatusKeyEvent;
import app.upload.share.UploadManager2;
import app.upload.share.UploadResultHandler;
import app.proxy.ProxyRegistry;
import app.core.bridge.context.AppContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PostPresenter extends BaseDetailPresenter {

    public TextView postView;

    @Override
    public void onCreate() {
        super.onCreate();
        postView =  findView(R.id.post_view);
    }

    @SuppressLint("CheckResult")
    public void onPostClick() {

        // Returning here means nothing is logged or posted until the login result comes back
        // through PostLoginAction.
        if (!Me.getInstance().isLoggedIn()) {
            ProxyRegistry.get(LoginModuleBridge.class).login(getActivity(),
                    0, null, new PostLoginAction(this));
            return;
        }

        DetailClickLogger.clickDetailPost(isOwnFeed());

        final Feed feed = getModel().getFeed();
        if (isOwnFeed()) {
            // self upload feed
            ToastUtil.normal(R.string.posting);
            final List<Feed> list = new ArrayList<>();
            list.add(feed);
            UploadManager2.getInstance().uploadFeeds(list);
        } else {
            final List<String> photoId = new ArrayList<>();
            photoId.add(FeedUtils.getPhotoId(feed));
            UploadResultHandler.uploadAndNotify(photoId);
        }

    }

    @Override
    public void onDestroy() {
        // The check skips unregistering when this presenter was hidden at bind time and so never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void bindData(DetailFeed entity, DetailCardBase card) {
        super.bindData(entity, card);
        if (!isHidden()) {
            // icon
            postView.setCompoundDrawables(null,
                    DetailIcons.createIcon(R.drawable.ic_status_upload), null, null);
            // click action
            postView.setOnClickListener(v -> onPostClick());

            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final StatusKeyEvent event) {
        final FeedItem model = getModel();
        // Events can arrive while no model or feed is bound; both cases are ignored.
        if (model == null) {
            return;
        }

        final Feed feed = model.feed;
        if (feed == null) {
            return;
        }

        // Compares only the path of the video URL, so scheme, host and query are ignored. For
        // example, a URL ending in /v/a.mp4?x=1 matches the key /v/a.mp4.
        if (TextUtils.equals(Uri.parse(FeedUtils.getVideoUrl(feed)).getPath(), event.key)) {
            ToastUtil.normal(R.string.post_success);
        }
    }
}
