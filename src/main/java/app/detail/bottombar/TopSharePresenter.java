/*
 * Drives the share image in the detail title area. bindData, unless hidden, sets a drawable from
 * createProgressRingDrawableBasic over the share icon, plus a tap handler. onTopShareClick logs
 * the click and passes the feed, in a one-element list, to ShareDispatcher.shareWithPlatform.
 */
package app.detail.bottombar;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.detail.card.DetailCardBase;
import app.detail.clicklog.DetailClickLogger;
import app.ui.drawable.DrawableFactory;
import app.upload.share.ShareDispatcher;
import app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TopSharePresenter extends BaseDetailPresenter {
    public ImageView topShareView;

    @Override
    public void onCreate() {
        super.onCreate();
        topShareView = findView(R.id.detail_top_share_view);
    }

    public void onTopShareClick(){
        DetailClickLogger.clickDetailShare(isOwnFeed());
        List<Feed> feedList = new ArrayList<>();
        feedList.add(getModel().getFeed());
        // Same call as the bottom share button, except that the fourth argument is false. The cast
        // requires the activity to be a BaseActivity.
        ShareDispatcher.shareWithPlatform((BaseActivity)getActivity(), feedList, isOwnFeed(), false, false);
    }

    @Override
    public void bindData(DetailFeed entity, DetailCardBase card) {
        super.bindData(entity, card);
        if(!isHidden()){
            final Drawable drawable = DrawableFactory
                    .createProgressRingDrawableBasic(R.drawable.ic_titlebar_share);
            topShareView.setImageDrawable(drawable);
            topShareView.setOnClickListener(v -> onTopShareClick());
        }
    }
}
