/*
 * Handles deleting the shown feed from the detail bottom bar. bindData, unless hidden, puts a
 * trash-bin icon above the delete text and routes taps to onDeleteClick, which logs the click and
 * opens a confirm dialog. Only the dialog's positive button calls deleteFeed. deleteFeed asks the
 * status API to delete the feed's photo id. When that succeeds, it removes the page entry and
 * posts a removal event.
 */
package app.detail.bottombar;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.detail.card.DetailCardBase;
import app.detail.clicklog.DetailClickLogger;
import app.detail.feed.util.FeedPageRemover;
import app.detail.icon.DetailIcons;
import app.feed.user.FeedUtils;
import app.network2.SchedulerPools;
import app.net.handler.ThrowableLogger;
import app.status.api.StatusApiProvider;
import app.status.event.FeedRemovedEvent;
import app.ui.dialog.DesignAlertDialog;
import app.util.DialogUtils;
import app.activity.BaseActivity;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeletePresenter extends BaseDetailPresenter {

    public TextView deleteView;

    @Override
    public void onCreate() {
        super.onCreate();
        deleteView = findView(R.id.delete_view);
    }

    public void onDeleteClick() {
        DetailClickLogger.clickDetailDelete();
        showDeleteConfirm();
    }

    @SuppressLint("CheckResult")
    public final void deleteFeed() {
        // The removal event carries this captured feed, and the page entry is removed by the photo
        // id captured with it.
        final Feed feed = getModel().getFeed();
        final String photoId = FeedUtils.getPhotoId(feed);
        // The API takes a list, so the single photo id is wrapped in a one-element list.
        List<String> ids = new ArrayList<>();
        ids.add(photoId);
        StatusApiProvider.getApi().deleteStatuses(ids)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe((result) -> {
                    FeedPageRemover.removeFeed(photoId, getCard().detailController);
                    final List<Feed> feeds = new ArrayList<>();
                    feeds.add(feed);
                    EventBus.getDefault().post(new FeedRemovedEvent(feeds));
                }, new ThrowableLogger());
    }

    public final void showDeleteConfirm() {
        final int content = R.string.sure_to_delete_file;
        final int button = R.string.delete;
        final DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(content);
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setPositiveTextColor(R.color.color_e52556);
        // Cancel has no listener, so it never reaches deleteFeed.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(button, dialog -> {
            deleteFeed();
        });
        // The cast requires the hosting activity to be a BaseActivity.
        DialogUtils.showDialog((BaseActivity) getActivity(), builder.build());
    }

    @Override
    public void bindData(DetailFeed entity, DetailCardBase card) {
        super.bindData(entity, card);
        if(!isHidden()){
            // icon
            deleteView.setCompoundDrawables(null,
                    DetailIcons.createIcon(R.drawable.ic_universal_trashbin), null, null);
            // click action
            deleteView.setOnClickListener(v -> onDeleteClick());
        }
    }
}
