/*
 * Drives the download control. bindData, unless hidden, sets its icon and makes a tap call
 * PermissionHelper.requestPermission with onDownloadClick as the callback. onDownloadClick logs
 * the click, then hands the feed, the activity and a local-feed flag to FeedShareHelper.shareFeed.
 */
package app.detail.bottombar;

import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.card.DetailCardBase;
import app.detail.clicklog.DetailClickLogger;
import app.detail.icon.DetailIcons;
import app.common.PermissionHelper;
import app.upload.share.FeedShareHelper;
import app.core.bridge.context.AppContext;

public class DownloadPresenter extends BaseDetailPresenter {
    public TextView downloadView;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadView = findView(R.id.download_view);
    }

    public void onDownloadClick(){
        DetailClickLogger.clickDetailDownload(isOwnFeed());
        // Repeats the isOwnFeed comparison inline; both read the same requestId against the same
        // value, so they agree.
        boolean isOwn = getCard().detailParams.requestId == 2147483639;
        FeedShareHelper.shareFeed(getActivity(), isOwn, getModel().getFeed());
    }

    @Override
    public void bindData(DetailFeed entity, DetailCardBase card) {
        super.bindData(entity, card);
        if(!isHidden()){
            // icon
            downloadView.setCompoundDrawables(null,
                    DetailIcons.createIcon(R.drawable.ic_status_download), null, null);
            // click action
            downloadView.setOnClickListener(v ->
                    PermissionHelper.requestPermission(AppContext.getContext(), this::onDownloadClick));
        }
    }
}
