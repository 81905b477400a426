/*
 * Drives the bottom share control. bindData, unless hidden, sets its icon and tap handler.
 * onShareClick logs a share click and wraps the feed in a one-element list. It then passes that
 * list to ShareDispatcher.shareWithPlatform along with the local-feed flag.
 */
package app.detail.bottombar;

import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.detail.card.DetailCardBase;
import app.detail.clicklog.DetailClickLogger;
import app.detail.icon.DetailIcons;
import app.upload.share.ShareDispatcher;
import app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareViewPresenter extends BaseDetailPresenter {

    public TextView shareView;

    @Override
    public void onCreate() {
        super.onCreate();
        shareView = findView(R.id.share_view);
    }

    public void onShareClick(){
        DetailClickLogger.clickWhatsappShare(isOwnFeed());
        final List<Feed> feedList = new ArrayList<>();
        feedList.add(getModel().getFeed());
        // Differs from the top share call only in the fourth argument, which is true here and
        // false there. The cast requires a BaseActivity host.
        ShareDispatcher.shareWithPlatform((BaseActivity)getActivity(), feedList, isOwnFeed(), true, false);
    }

    @Override
    public void bindData(DetailFeed entity, DetailCardBase card) {
        super.bindData(entity, card);
        if(!isHidden()){
            // icon
            shareView.setCompoundDrawables(null,
                    DetailIcons.createIcon(R.drawable.ic_status_whatapp_share), null, null);
            // click action
            shareView.setOnClickListener(v -> onShareClick());
        }
    }
}
